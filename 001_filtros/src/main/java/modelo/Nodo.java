/*
 * Abstract base for value nodes. Equality and hash depend only on getValor, and subclasses must
 * supply toString and clone.
 */
package modelo;

public abstract class Nodo  implements Cloneable
{
    private double valor;

    public double getValor()
    {
        return valor;
    }

    public void setValor(double v)
    {
        valor=v;
    }

    @Override
    public boolean equals(Object o)
    {
        // Double.compare, like hashCode: NaN equals itself and 0.0 differs from -0.0.
        return o instanceof Nodo && Double.compare(this.getValor(),((Nodo) o).getValor())==0;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Folds the value's 64-bit pattern into an int, so nodes that are equal under
        // Double.compare get the same hash.
        hash = 19 * hash + (int) (Double.doubleToLongBits(getValor()) ^ (Double.doubleToLongBits(getValor()) >>> 32));
        return hash;
    }

    @Override
    public abstract String toString();

    @Override
    public abstract Nodo clone();
}
