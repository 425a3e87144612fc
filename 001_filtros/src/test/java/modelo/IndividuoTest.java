/*
 * Supplies the fixtures other model and statistics tests build on, onda for a daily cosine and
 * semana for a fully initialised individual with a week of readings, and checks the weekly mean
 * wave, the wrapping centred moving average, interpolation after filtering, local interpolation of
 * flagged runs and the exclusion of zero readings from histogram and mean.
 */
package modelo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filtros.FiltroDesvAbsoluta;
import filtros.FiltroFecha;
import java.util.List;
import java.util.function.DoubleBinaryOperator;
import org.junit.jupiter.api.Test;

public class IndividuoTest {

	/** Onda diaria 36.5 ± 0.5 con el máximo a la hora pico (f(orden, hora en s)). */
	public static DoubleBinaryOperator onda(double pico) {
		// h is seconds since midnight; with pico = 17, h = 61200 gives cos 0 = 1 and thus 37,
		// while twelve hours away the value is 36.
		return (d, h) -> 36.5 + 0.5 * Math.cos(2 * Math.PI * (h - pico * 3600) / 86400);
	}

	/** 7 días cada 10 min (1008 lecturas) desde el 10/3/2008 a las 8:00, importados como en Controlador. */
	public static Individuo semana(DoubleBinaryOperator f) {
		Individuo ind = new Individuo("n", "a1", "a2", 40, "V", "", "c");
		for (int k = 0; k < 1008; k++) {
			// s counts seconds from 8:00 of the first day; k = 96 gives s = 86400, so dia = 1, day
			// field 11, hour 0, and f receives order 2.
			double s = 8 * 3600 + k * 600.0;
			int dia = (int) (s / 86400);
			ind.anadirTemperatura(new NodoHora(10 + dia, 3, 2008, s % 86400, f.applyAsDouble(dia + 1, s % 86400), 1));
		}
		ind.inicializarTemperaturaInicial();
		ind.inicializarTF();
		ind.inicializarIndividuo();
		ind.setDesviacion();
		ind.setMedia();
		ind.calculaFourier(15);
		return ind;
	}

	@Test
	void ondaMediaConMinimoYMaximoDeCadaHora() {
		// el día d suma 0.1·d: cada hora tiene 7 lecturas separadas 0.6 entre la menor y la mayor
		Individuo ind = semana((d, h) -> onda(17).applyAsDouble(d, h) + 0.1 * d);
		assertEquals(144, ind.getOndaMediaSemanal().size());
		for (Nodo n : ind.getOndaMediaSemanal()) {
			NodoHora h = (NodoHora) n;
			assertEquals(0.6, h.getMax() - h.getMin(), 1e-9);
			// The offsets 0.1 to 0.7 are evenly spaced, so their mean 0.4 is also their midpoint
			// and the hourly value equals (max + min) / 2.
			assertEquals(h.getValor(), (h.getMax() + h.getMin()) / 2, 1e-9);
		}
	}

	@Test
	void mediaMovilCentradaQueDaLaVuelta() {
		Individuo ind = new Individuo("n", "a1", "a2", 40, "V", "", "c");
		for (int k = 1; k <= 10; k++) {
			NodoHora n = new NodoHora();
			n.setValor(k);
			ind.anadirTemperaturaFiltrada(n);
		}
		ind.calculaMediaMovil(4);
		for (int i = 0; i < 10; i++) {
			// A window of 4 spans five nodes, the two ends at half weight, with indices wrapping;
			// for i = 0 that is (9/2 + 10 + 1 + 2 + 3/2) / 4 = 4.75.
			double esperado = (v(i - 2) / 2 + v(i - 1) + v(i) + v(i + 1) + v(i + 2) / 2) / 4;
			assertEquals(esperado, ind.getTemperaturaFiltrada().get(i).getValor(), 1e-9, "índice " + i);
		}
	}

	private static double v(int i) {
		// Adding 10 before the modulo maps indices −2 to 11 onto positions 0 to 9, whose values
		// are 1 to 10.
		return (i + 10) % 10 + 1;
	}

	@Test
	void interpolaTrasQuitarNodosConFiltroFecha() {
		// lectura falsa el día 2 a las 12:00; FiltroFecha deja hasta el día 2 a las 13:00
		DoubleBinaryOperator f = onda(17);
		Individuo ind = semana((d, h) -> f.applyAsDouble(d, h) + (d == 2 && h == 43200 ? 5 : 0));
		ind.addFiltro(new FiltroFecha(1, 0, 2, 46800, 0, 0, false));
		ind.addFiltro(new FiltroDesvAbsoluta(1, 3, 6));
		ind.aplicarFiltros();
		List<Nodo> tf = ind.getTemperaturaFiltrada();
		assertEquals(174, tf.size());
		// Index 168 is day 2 at 12:00 (96 readings on day 1 from 8:00, then 72 more), the reading
		// raised by 5, which must end within 0.1 of the wave.
		assertEquals(f.applyAsDouble(2, 43200), tf.get(168).getValor(), 0.1);
	}

	@Test
	void interpolacionLocalCubreTodoElTramo() {
		DoubleBinaryOperator f = onda(17);
		Individuo ind = semana(f);
		List<Nodo> tf = ind.getTemperaturaFiltrada();
		// 300 is a lone flagged node and 500–501 a run of two, so runs longer than one node must
		// be filled as well.
		for (int i : new int[] { 300, 500, 501 }) {
			tf.get(i).setValor(41);
			((NodoHora) tf.get(i)).setInterpolar(true);
		}
		ind.interpolacionLocal(3, 3);
		for (int i : new int[] { 300, 500, 501 })
			assertEquals(f.applyAsDouble(0, ((NodoHora) tf.get(i)).getHora()), tf.get(i).getValor(), 0.05, "nodo " + i);
	}

	@Test
	void interpolacionLocalDeUnTramoQueEmpiezaEnElPrimerNodo() {
		DoubleBinaryOperator f = onda(17);
		Individuo ind = semana(f);
		List<Nodo> tf = ind.getTemperaturaFiltrada();
		// The run starts at index 0, so there is no unflagged node before it.
		for (int i : new int[] { 0, 1 }) {
			tf.get(i).setValor(41);
			((NodoHora) tf.get(i)).setInterpolar(true);
		}
		ind.interpolacionLocal(3, 3);
		for (int i : new int[] { 0, 1 })
			assertEquals(f.applyAsDouble(0, ((NodoHora) tf.get(i)).getHora()), tf.get(i).getValor(), 0.1, "nodo " + i);
	}

	@Test
	void lecturasACeroFueraDelHistogramaYDeLaMedia() {
		// hueco del registrador: el día 4 de 10:00 a 13:50 se leyó 0
		DoubleBinaryOperator f = onda(17);
		Individuo ind = semana((d, h) -> d == 4 && h >= 36000 && h < 50400 ? 0 : f.applyAsDouble(d, h));
		for (NodoHistograma n : ind.getHistograma())
			assertTrue(n.getValor() > 0, "clase " + n.getValor());
		// The expected mean skips readings of 0, as the individual's own mean must.
		double media = ind.getTemperatura().stream().mapToDouble(Nodo::getValor).filter(v -> v > 0).average().getAsDouble();
		assertEquals(media, ind.getMedia(), 1e-9);
	}
}
