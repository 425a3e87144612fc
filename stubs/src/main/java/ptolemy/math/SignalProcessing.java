// Stand-in for PtPlot's ptolemy.math.SignalProcessing (library not served): the FFT calls of
// estadistica.AjusteFourier, handed to commons-math3.
package ptolemy.math;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

public class SignalProcessing {

    private static final FastFourierTransformer FFT = new FastFourierTransformer(DftNormalization.STANDARD);

    /** Smallest power of two that is at least x; x must be positive. */
    public static int nextPowerOfTwo(double x) {
        if (!(x > 0)) {
            throw new IllegalArgumentException("nextPowerOfTwo: x must be positive, got " + x);
        }
        int n = 1;
        while (n < x) {
            n <<= 1;
        }
        return n;
    }

    /** Unscaled DFT of x zero-padded to the next power of two, full length. */
    public static ptolemy.math.Complex[] FFTComplexOut(double[] x) {
        double[] datos = new double[nextPowerOfTwo(x.length)];
        System.arraycopy(x, 0, datos, 0, x.length);
        Complex[] c = FFT.transform(datos, TransformType.FORWARD);
        ptolemy.math.Complex[] r = new ptolemy.math.Complex[c.length];
        for (int k = 0; k < c.length; k++) {
            r[k] = new ptolemy.math.Complex(c[k].getReal(), c[k].getImaginary());
        }
        return r;
    }

    /** Real part of the inverse DFT (scaled by 1/N) of X zero-padded to the next power of two. */
    public static double[] IFFTRealOut(ptolemy.math.Complex[] X) {
        Complex[] c = new Complex[nextPowerOfTwo(X.length)];
        for (int k = 0; k < c.length; k++) {
            c[k] = k < X.length ? new Complex(X[k].real, X[k].imag) : Complex.ZERO;
        }
        Complex[] t = FFT.transform(c, TransformType.INVERSE);
        double[] r = new double[t.length];
        for (int n = 0; n < t.length; n++) {
            r[n] = t[n].getReal();
        }
        return r;
    }
}
