// Stand-in for PtPlot's ptolemy.math.Complex (library not served): an immutable complex number.
package ptolemy.math;

public class Complex {

    public final double real;
    public final double imag;

    public Complex(double real) {
        this(real, 0.0);
    }

    public Complex(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    public double magnitude() {
        return Math.hypot(real, imag);
    }

    @Override
    public String toString() {
        return real + (imag < 0 ? " - " : " + ") + Math.abs(imag) + "i";
    }
}
