/*
 * Writes individual folders into a JUnit temp directory and imports them through the Controlador
 * singleton, checking that the newest import becomes the active individual and that an unreadable
 * age or temperature throws without adding anyone. The singleton's list outlives each test, so
 * sizes are compared with the count taken at the start of the test.
 */
package modelo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ControladorTest {

    @TempDir
    Path tmp;

    /** Carpeta de un individuo: 7 días de lecturas cada 10 minutos. */
    String muestra(String nombre) throws IOException {
        Path d = Files.createDirectories(tmp.resolve(nombre));
        Files.writeString(d.resolve("datos.txt"), "Nombre:" + nombre + "\nEdad:34\n");
        StringBuilder t = new StringBuilder("Format: [Time/Date , Temperature] (Celsius)\n");
        for (int min = 0; min < 7 * 1440; min += 10) {
            // A cosine over a 1440-minute day with its maximum at minute 1020, that is 17:00,
            // ranging from 35.5 to 36.5.
            double v = 36 + 0.5 * Math.cos(2 * Math.PI * (min - 1020) / 1440);
            // The day field starts at 15 and advances every 1440 minutes, so min = 1450 is written
            // as day 16 at 00:10; Locale.ROOT keeps a dot as decimal separator.
            t.append(String.format(Locale.ROOT, " 06/%02d/2008  %02d:%02d , %05.2f\n", 15 + min / 1440, min / 60 % 24, min % 60, v));
        }
        Files.writeString(d.resolve("temperatura.txt"), t);
        Files.writeString(d.resolve("sueno.txt"), "15 23:30 16 07:15\n");
        return d.toString();
    }

    @Test
    void importarDejaActivoAlIndividuoRecienAnadido() throws IOException {
        Controlador c = Controlador.getInstancia();
        c.importarIndividuo(muestra("a"));
        c.importarIndividuo(muestra("b"));
        // Moving the active index to 0 first means the check below passes only if importing c
        // moves it to the last position.
        c.setIndividuoActivo(0);
        Individuo nuevo = c.importarIndividuo(muestra("c"));
        assertEquals(c.getModeloListaIndividuos().size() - 1, c.getIndividuoActivoIndex());
        assertSame(nuevo, c.getIndividuoActivo());
    }

    @Test
    void individuoMainTermina() {
        Individuo.main(new String[0]);
    }

    @Test
    void importarConUnFicheroMalNoAnadeNada() throws IOException {
        Controlador c = Controlador.getInstancia();
        int antes = c.getModeloListaIndividuos().size();
        Path edad = Path.of(muestra("edad"));
        Files.writeString(edad.resolve("datos.txt"), "Nombre:Eva\nEdad:treinta\n");
        assertThrows(RuntimeException.class, () -> c.importarIndividuo(edad.toString()));
        Path temp = Path.of(muestra("temp"));
        // Replacing " , 36." with " , 3x." makes every reading of 36.00 or more non-numeric.
        Files.writeString(temp.resolve("temperatura.txt"), Files.readString(temp.resolve("temperatura.txt")).replace(" , 36.", " , 3x."));
        assertThrows(RuntimeException.class, () -> c.importarIndividuo(temp.toString()));
        assertEquals(antes, c.getModeloListaIndividuos().size());
    }
}
