/*
 * Tests the cosinor fit on weekly synthetic cosines from IndividuoTest whose peak hour and 0.5
 * amplitude are known in advance: the acrophase comes back in clock hours, the fitted curve
 * follows the data exactly, and the population cosinor averages its individuals' A and B.
 */
package estadistica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Iterator;
import java.util.List;
import modelo.Individuo;
import modelo.IndividuoTest;
import modelo.Nodo;
import org.junit.jupiter.api.Test;

public class CosinorTest {

	@Test
	void acrofaseEnHorasDelReloj() {
		for (double pico : new double[] { 5, 17, 20 }) {
			Cosinor c = IndividuoTest.semana(IndividuoTest.onda(pico)).getCosinor();
			assertEquals(pico, c.getAcrofase(), 0.01);
			assertEquals(0.5, c.getAmplitud(), 0.001);
		}
	}

	@Test
	void curvaConElMaximoEnLaAcrofase() {
		Individuo ind = IndividuoTest.semana(IndividuoTest.onda(17));
		Cosinor c = ind.getCosinor();
		// x = hora + (orden-1)·86400, como en calculaDiferenciaCosinor
		assertEquals(37.0, c.evaluate(17 * 3600 + 86400), 0.001);
		// 5 h lies twelve hours from the peak, so the cosine is −1 and the curve gives 36.5 − 0.5
		// = 36.
		assertEquals(36.0, c.evaluate(5 * 3600 + 2 * 86400), 0.001);
		// Every node of the difference must be 0, because the data is exactly the cosine being
		// fitted.
		for (Iterator it = ind.calculaDiferenciaCosinor(); it.hasNext();)
			assertEquals(0, ((Nodo) it.next()).getValor(), 0.001);
	}

	@Test
	void poblacionalPromediaAByB() {
		Individuo i16 = IndividuoTest.semana(IndividuoTest.onda(16)), i18 = IndividuoTest.semana(IndividuoTest.onda(18));
		Cosinor p = new Cosinor(0, 0, 0).calcularCosinorPoblacional(List.of(i16, i18).iterator());
		// Peaks at 16 h and 18 h with equal amplitude average to 17 h.
		assertEquals(17, p.getAcrofase(), 0.01);
		assertEquals((i16.getCosinor().getA() + i18.getCosinor().getA()) / 2, p.getA(), 1e-12);
		assertEquals((i16.getCosinor().getB() + i18.getCosinor().getB()) / 2, p.getB(), 1e-12);
	}
}
