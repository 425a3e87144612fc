/*
 * Fixes how NodoHora compares: nodes with equal values share a hash code whatever their position
 * and hour, different values are unequal, and comparing with null or a String gives false.
 */
package modelo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

public class NodoHoraTest {

	@Test
	void igualdadYHashPorSuValor() {
		NodoHora a = new NodoHora(1, 600, 36.5), b = new NodoHora(1, 1200, 37.0);
		// indexOf relies on equals, so finding b at 1 shows that a does not match it.
		assertEquals(1, List.of(a, b).indexOf(b));
		assertNotEquals(a, b);
		assertEquals(new NodoHora(2, 0, 37.0).hashCode(), b.hashCode());
		assertNotEquals(a.hashCode(), b.hashCode());
	}

	@Test
	void igualdadConNuloUOtraClaseEsFalsa() {
		NodoHora a = new NodoHora(1, 600, 36.5);
		assertFalse(a.equals((Object) null));
		assertEquals(1, List.<Object>of("36.5", a).indexOf(a));
	}
}
