/*
 * Checks, on a week of a synthetic daily wave peaking at 17 h, that evaluating the Fourier fit
 * reproduces its stored inverse sample by sample within 1e-9.
 */
package estadistica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import modelo.IndividuoTest;
import org.junit.jupiter.api.Test;

public class AjusteFourierTest {

	@Test
	void evaluarFourierReproduceLaInversa() {
		AjusteFourier f = IndividuoTest.semana(IndividuoTest.onda(17)).getAjusteFourier();
		double[] ev = f.evaluarFourier(), inv = f.getInversa();
		assertEquals(inv.length, ev.length);
		for (int j = 0; j < ev.length; j++)
			assertEquals(inv[j], ev[j], 1e-9, "muestra " + j);
	}
}
