package estadistica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import modelo.IndividuoTest;
import org.junit.jupiter.api.Test;

public class RectaTest {

	@Test
	void pendienteSobreElEjeDeTiempo() {
		// sube 0.1 ºC por día desde 36 a las 0:00 del primer día
		Recta r = IndividuoTest.semana((d, h) -> 36 + 0.1 * (d - 1 + h / 86400)).getRectaRegresion();
		assertEquals(0.1 / 86400, r.getPendiente(), 1e-12);
		assertEquals(36, r.getOrdenada(), 1e-6);
	}
}
