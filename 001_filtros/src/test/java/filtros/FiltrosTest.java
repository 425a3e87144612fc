/*
 * Runs filters over synthetic weeks and checks the filtered temperature: FiltroHora keeps readings
 * from 8 to 20 h unchanged and puts the weekly mean of each hour, flagged for interpolation,
 * outside that window; FiltroMediaMovil brings a run of zero readings back onto the wave without
 * dropping any node.
 */
package filtros;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.DoubleBinaryOperator;
import modelo.Individuo;
import modelo.IndividuoTest;
import modelo.Nodo;
import modelo.NodoHora;
import org.junit.jupiter.api.Test;

public class FiltrosTest {

	private static final DoubleBinaryOperator F = IndividuoTest.onda(17);

	@Test
	void filtroHoraLlevaFueraDeLaVentanaALaOndaMedia() {
		// el día 4 lee 0.1 de más: la onda media de cada hora queda 0.1/7 por encima de F
		Individuo ind = IndividuoTest.semana((d, h) -> F.applyAsDouble(d, h) + (d == 4 ? 0.1 : 0));
		ind.addFiltro(new FiltroHora(8, 20, 0, 0));
		ind.aplicarFiltros();
		for (Nodo n : ind.getTemperaturaFiltrada()) {
			NodoHora h = (NodoHora) n;
			// Hours are seconds since midnight, so the window runs from 28800 to 72000 with both
			// ends included.
			boolean dentro = h.getHora() >= 8 * 3600 && h.getHora() <= 20 * 3600;
			double original = F.applyAsDouble(0, h.getHora()) + (h.getOrden() == 4 ? 0.1 : 0);
			assertEquals(!dentro, h.getInterpolar());
			assertEquals(dentro ? original : F.applyAsDouble(0, h.getHora()) + 0.1 / 7, h.getValor(), 1e-9);
		}
	}

	@Test
	void filtroMediaMovilInterpolaLosCeros() {
		// hueco del registrador: el día 4 de 10:00 a 13:50 se leyó 0
		Individuo ind = IndividuoTest.semana((d, h) -> d == 4 && h >= 36000 && h < 50400 ? 0 : F.applyAsDouble(d, h));
		ind.addFiltro(new FiltroMediaMovil(2));
		ind.aplicarFiltros();
		List<Nodo> tf = ind.getTemperaturaFiltrada();
		// 7 days of 144 ten-minute readings make 1008.
		assertEquals(1008, tf.size());
		for (Nodo n : tf)
			assertEquals(F.applyAsDouble(0, ((NodoHora) n).getHora()), n.getValor(), 0.01);
	}
}
