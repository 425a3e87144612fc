/*
 * A histogram entry: Nodo's value plus an occurrence count that starts at 1 and grows through
 * incrementarOcurrencias or setOcurrencias.
 */
package modelo;

public class NodoHistograma extends Nodo
{
    private int ocurrencias=1;

    public int getOcurrencias(){
        return ocurrencias;
    }

    public void setOcurrencias(int o){
        ocurrencias=o;
    }

    public NodoHistograma(double v){
        super.setValor(v);
        this.ocurrencias=1;
    }

    public void incrementarOcurrencias(){
        this.ocurrencias++;
    }
    
    @Override
    public String toString()
    {
      return  " Valor:"+super.getValor()+" ocurrencias: "+this.ocurrencias;
    }
    
    /*
     * Método que crea un clon del objeto actual y lo devuelve
     */
    @Override
    public Nodo clone(){
        // The copy keeps the value but not the count, which restarts at 1.
        return new NodoHistograma(super.getValor());
    }
}
