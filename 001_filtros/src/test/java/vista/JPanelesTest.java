/*
 * Exercises the two main panels on generated folders: each test writes a week of temperature,
 * sleep and personal data under a temp directory, imports it through the Controlador singleton in
 * the same steps as the view, and then checks what the panels show by counting plotted points per
 * colour in their charts. The singleton's list of individuals persists between tests, so counts
 * are taken relative to the size seen at the start.
 */
package vista;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import modelo.Controlador;
import modelo.Individuo;
import modelo.Nodo;

/** Los paneles sobre muestras de 7 días × 144 lecturas generadas aquí. */
class JPanelesTest {

    @TempDir
    Path tmp;
    JPanelFiltradoTemperatura panel;
    JPanelDatosFiltrados datos;
    /**
     * Individuals imported by earlier tests are still in this shared list when a test starts.
     */
    Controlador c = Controlador.getInstancia();
    DefaultListModel modelo = c.getModeloListaIndividuos();

    @BeforeEach
    void paneles() {
        // Fresh panels for every test, so charts and combo box contents never carry over from one
        // test to the next.
        panel = new JPanelFiltradoTemperatura();
        datos = new JPanelDatosFiltrados();
        panel.inicializarRotulosGraficos();
        datos.inicializarRotulosGraficos();
    }

    /** Carpeta con datos.txt, temperatura.txt (máximo a las 17 h) y sueno.txt */
    File muestra(String nombre) throws IOException {
        Path d = Files.createDirectories(tmp.resolve(nombre));
        Files.writeString(d.resolve("datos.txt"), "Nombre:" + nombre + "\nApellido1:Garcia\nApellido2:Lopez\nEdad:34\nSexo:M\n");
        StringBuilder t = new StringBuilder("Registro\nFormat: [Time/Date , Temperature] (Celsius)\n");
        StringBuilder s = new StringBuilder();
        for (int dia = 0; dia < 7; dia++) {
            for (int k = 0; k < 144; k++) {
                // k counts ten-minute slots, so k = 102 is 17:00; (k % 3) · 0.01 adds 0, 0.01 or
                // 0.02 in turn.
                double v = 36.5 + 0.5 * Math.cos(2 * Math.PI * (k - 102) / 144) + (k % 3) * 0.01;
                // k / 6 gives the hour and k % 6 · 10 the minute; %n ends each line with the
                // platform separator.
                t.append(String.format(Locale.ROOT, " 06/%02d/2008  %02d:%02d , %05.2f%n", 15 + dia, k / 6, k % 6 * 10, v));
            }
            // One sleep line per day, from 23:30 to 07:15 of the following day.
            s.append(String.format("%02d 23:30 %02d 07:15%n", 15 + dia, 16 + dia));
        }
        Files.writeString(d.resolve("temperatura.txt"), t);
        Files.writeString(d.resolve("sueno.txt"), s);
        return d.toFile();
    }

    /** Los pasos de CronobiologiaView.importarIndividuo2 seguidos de inicializarIndividuos */
    Individuo importar(File dir) {
        Individuo i = c.importarIndividuo(dir.toString());
        datos.setIndividuo(i);
        panel.inicializarDatosIndividuo(i);
        c.calculaTestRayleigh();
        panel.mostrarDatosInicializadosDeIndividuo(i);
        return i;
    }

    /** Puntos que dibuja la gráfica en un color; el color es el del conjunto de datos (Grafica.ROJO...) */
    static int puntos(Grafica g, int rgb) {
        // The Grafica holds its ChartPanel as component 0; only the first dataset and renderer of
        // the plot are inspected.
        XYPlot p = ((ChartPanel) g.getComponent(0)).getChart().getXYPlot();
        XYDataset d = p.getDataset(0);
        int n = 0;
        for (int s = 0; s < d.getSeriesCount(); s++)
            if (d.getItemCount(s) > 0 && ((Color) p.getRenderer(0).getItemPaint(s, 0)).getRGB() == (0xff000000 | rgb))
                n += d.getItemCount(s);
        return n;
    }

    static double maximo(List<Nodo> l) {
        return l.stream().mapToDouble(Nodo::getValor).max().getAsDouble();
    }

    @Test
    void importaUnIndividuo() throws IOException {
        int antes = modelo.size();
        Individuo i = importar(muestra("Ana"));
        panel.inicializarIndividuos();
        assertEquals(antes + 1, modelo.size());
        assertSame(i, c.getIndividuoActivo());
        assertEquals(1008, i.getNMuestras());
        assertEquals(modelo.size(), panel.jComboBoxIndividuos.getItemCount());
        assertSame(i, panel.jComboBoxIndividuos.getSelectedItem());
        assertTrue(panel.jTextAreaDatos.getText().startsWith(i + ": Ana Garcia Lopez"));
        assertTrue(panel.jTextAreaDatos.getText().contains("Muestras: 1008"));
        // Blue is the filtered signal and grey the initial one, as the toggles in
        // muestraYOcultaCadaSenal show; each holds at least one point per reading.
        assertTrue(puntos(panel.graficaTemperatura, 0x0000ff) >= 1008);
        assertTrue(puntos(panel.graficaTemperatura, 0xa0a0a0) >= 1008);
    }

    @Test
    void importaUnConjunto() throws IOException {
        muestra("conjunto/uno");
        muestra("conjunto/dos");
        // A plain file among the subfolders, which the loop below must skip.
        Files.writeString(tmp.resolve("conjunto/leeme.txt"), "no es un individuo");
        int antes = modelo.size();
        // Como jMenuItemConjuntoIndividuosActionPerformed: cada subcarpeta es un individuo
        File f = tmp.resolve("conjunto").toFile();
        // File.list gives no set order, so the test only expects the last element of the list
        // model, whichever folder that was, to be active.
        for (String nombre : f.list())
            if (new File(f, nombre).isDirectory())
                importar(new File(f, nombre));
        panel.inicializarIndividuos();
        assertEquals(antes + 2, modelo.size());
        assertEquals(modelo.size(), panel.jComboBoxIndividuos.getItemCount());
        assertSame(modelo.lastElement(), c.getIndividuoActivo());
    }

    @Test
    void eligeElIndividuoActivo() throws IOException {
        Individuo a = importar(muestra("Ana"));
        Individuo b = importar(muestra("Bea"));
        panel.inicializarIndividuos();
        assertSame(b, c.getIndividuoActivo());
        // Choosing in the combo box is what changes the controller's active individual and the
        // text shown.
        panel.jComboBoxIndividuos.setSelectedItem(a);
        assertSame(a, c.getIndividuoActivo());
        assertEquals(modelo.indexOf(a), c.getIndividuoActivoIndex());
        assertTrue(panel.jTextAreaDatos.getText().startsWith(a + ": Ana"));
    }

    @Test
    void muestraYOcultaCadaSenal() throws IOException {
        importar(muestra("Ana"));
        // No red points until the cosinor is switched on.
        assertEquals(0, puntos(panel.graficaTemperatura, 0xff0000));
        panel.mostrarSenal("cosinor");
        assertTrue(puntos(panel.graficaTemperatura, 0xff0000) > 0);
        // mostrarSenal toggles, so the initial signal, shown since import, is switched off here.
        panel.mostrarSenal("inicial");
        assertEquals(0, puntos(panel.graficaTemperatura, 0xa0a0a0));
        panel.mostrarSenal("espectrograma");
        assertTrue(panel.graficaEspectrograma.isVisible());
        assertTrue(puntos(panel.graficaEspectrograma, 0x000000) > 0);
        for (String s : new String[]{"fourier", "mesor", "diferenciaCosinor", "primeraDerivada"})
            panel.mostrarSenal(s);
        assertEquals(1008, puntos(panel.graficaTemperatura, 0x45ab1f));
        assertEquals(2, puntos(panel.graficaTemperatura, 0xffa500));
        assertEquals(1008, puntos(panel.graficaDiferencias, 0x90422d));
        assertEquals(1007, puntos(panel.graficaDiferencias, 0x00aaaa));
        // Each call flips its signal again: inicial, off until now, comes back and all the others
        // end switched off.
        for (String s : new String[]{"cosinor", "fourier", "mesor", "inicial", "filtrada", "espectrograma", "diferenciaCosinor", "primeraDerivada"})
            panel.mostrarSenal(s);
        assertEquals(java.util.Set.of("inicial"), panel.senalesVisibles);
        assertFalse(panel.graficaEspectrograma.isVisible() || panel.graficaDiferencias.isVisible());
        assertEquals(0, puntos(panel.graficaTemperatura, 0x0000ff));
    }

    @Test
    void filtrosSeAnadenAplicanYEliminan() throws IOException {
        Individuo i = importar(muestra("Ana"));
        Object cosinor = i.getCosinor();
        // Each row is a filter type followed by its parameters as text, in the order anadirFiltro
        // receives them.
        String[][] filtros = {{"Fecha", "2", "0", "6", "86400", "3", "6", "false"}, {"Hora", "0", "24", "3", "6"},
            {"DesvAbsoluta", "0.5", "3", "6"}, {"DesvEstadistica", "3", "6", "2"}, {"Umbral", "36.2", "36.8", "true"},
            {"MediaMovil", "6"}};
        for (String[] f : filtros)
            assertNull(panel.anadirFiltro(f[0], java.util.Arrays.copyOfRange(f, 1, f.length)), f[0]);
        // A non-numeric parameter returns a message containing "incorrectos" and adds nothing, as
        // the size of 6 below shows.
        assertTrue(panel.anadirFiltro("DesvAbsoluta", new String[]{"mucho", "3", "6"}).contains("incorrectos"));
        assertEquals(6, panel.jListFiltros.getModel().getSize());
        panel.aplicarFiltros();
        // Fecha deja los días 2 a 6 sin el primer instante del día 2; Umbral acota a 36.8
        List<Nodo> tf = i.getTemperaturaFiltrada();
        assertEquals(5 * 144 - 1, tf.size());
        assertTrue(maximo(tf) <= 36.8 + 1e-9);
        // The mean is recomputed over the filtered nodes and a new cosinor object replaces the old
        // one.
        assertEquals(tf.stream().mapToDouble(Nodo::getValor).average().getAsDouble(), i.getMedia(), 1e-9);
        assertNotSame(cosinor, i.getCosinor());
        assertTrue(panel.jTextAreaDatos.getText().contains(new DecimalFormat("##0.00000").format(i.getMedia())));
        // Removing the filters brings back all 1008 readings, whose maximum is above the 36.8 cap
        // again.
        panel.eliminarFiltros();
        assertEquals(0, panel.jListFiltros.getModel().getSize());
        assertEquals(1008, i.getTemperaturaFiltrada().size());
        assertTrue(maximo(i.getTemperaturaFiltrada()) > 36.9);
    }

    @Test
    void exportaLaTemperaturaFiltrada() throws IOException {
        Individuo i = importar(muestra("Ana"));
        File f = tmp.resolve("filtrada.txt").toFile();
        panel.escribirTemperaturaFiltrada(f);
        List<String> lineas = Files.readAllLines(f.toPath(), java.nio.charset.Charset.defaultCharset());
        assertEquals("Format: [Time/Date , Temperature] (Celsius)", lineas.get(0));
        // readAllLines drops the line ends, so the lines after the header are joined with \n and
        // prefixed by one to match toStringTmpFiltrada.
        assertEquals(i.toStringTmpFiltrada(), "\n" + String.join("\n", lineas.subList(1, lineas.size())));
        // El fichero exportado se vuelve a importar como temperatura.txt
        Path d = muestra("Otra").toPath();
        Files.copy(f.toPath(), d.resolve("temperatura.txt"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The exported file reads back as a temperature file with all 1008 readings.
        assertEquals(1008, c.importarIndividuo(d.toString()).getNMuestras());
    }

    @Test
    void dibujaLosDatosFiltrados() throws IOException {
        Individuo i = importar(muestra("Ana"));
        datos.inicializarPeriodoSuenoEstandar(23 * 3600.0, 7 * 3600.0);
        datos.mostrarGraficos(i);
        assertEquals(i.getHistograma().size(), puntos(datos.graficaHistograma, 0x0000ff));
        // One point per ten-minute slot of the mean day.
        assertEquals(144, puntos(datos.graficaOndaMedia, 0x0000ff));
        assertEquals(144, puntos(datos.graficaSueno, 0x45ab1f));
        // Two brown points per sleep period read from sueno.txt.
        assertEquals(2 * i.getPeriodosSueno().size(), puntos(datos.graficaSueno, 0x90422d));
        assertEquals(4, puntos(datos.graficaSueno, 0xffa500));
        assertEquals(2, puntos(datos.graficaRegresion, 0xff0000));
        assertTrue(datos.jTextAreaDatos.getText().contains("Periodo de sueño estándar: 23:00 - 07:00"));
    }

    @Test
    void exportaElInforme() throws IOException {
        // Bea goes in first so the population cosinor covers more than one individual; Ana,
        // imported last, is active and is the one the report describes.
        importar(muestra("Bea"));
        Individuo i = importar(muestra("Ana"));
        File f = tmp.resolve("informe.txt").toFile();
        datos.escribirInforme(f);
        String s = Files.readString(f.toPath(), java.nio.charset.Charset.defaultCharset());
        DecimalFormat df = new DecimalFormat("##0.00000");
        assertTrue(s.startsWith("Informe del individuo " + i + "\nnombre:Ana\nedad:34"));
        assertTrue(s.contains("apellidos:Garcia Lopez"));
        assertTrue(s.contains("Número de muestras: 1008"));
        assertTrue(s.contains("Media: " + df.format(i.getMedia())));
        assertTrue(s.contains("mesor: " + df.format(i.getCosinor().getMesor())));
        assertTrue(s.contains("Rayleigh: " + df.format(c.getRayleigh())));
        // The individual count is the whole list size, including individuals left by earlier
        // tests.
        assertTrue(s.contains("Cosinor poblacional (" + modelo.size() + " individuos): mesor "
                + df.format(c.getCosinorPoblacional().getMesor())));
    }
}
