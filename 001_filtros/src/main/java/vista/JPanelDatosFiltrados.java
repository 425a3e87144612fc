/*
 * Shows the analysis of one individual in a 2×2 grid of charts (histogram, mean daily wave, sleep,
 * regression line) plus a text summary. mostrarGraficos clears and refills every chart from the
 * Individuo's computed series and then fills the text through datos; it runs when the tab becomes
 * visible, when setIndividuo is followed by a new sleep period, and when called directly. The
 * standard sleep period is kept here in seconds from midnight and is drawn as an orange segment by
 * marcarPeriodoSuenoEstandar on two of the charts. exportarInformeIndividuo and escribirInforme
 * write the same summary plus the population cosinor to a file.
 */
package vista;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.HierarchyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import estadistica.Cosinor;
import estadistica.Recta;
import modelo.Controlador;
import modelo.Individuo;
import modelo.Nodo;
import modelo.NodoHistograma;
import modelo.NodoHora;

/**
 * Panel de datos filtrados: histograma, onda media diaria, sueño, recta de
 * regresión y datos del individuo; exporta el informe del individuo.
 */
public class JPanelDatosFiltrados extends JPanel {

    /**
     * Individual shown last; it is redrawn when the sleep period changes and is the fallback for
     * the report when the controller has no active individual.
     */
    private Individuo individuo;
    /** Periodo de sueño estándar en segundos desde las 00:00; null hasta que se edita */
    private Double horaInicioSueno, horaFinSueno;
    /**
     * Five decimal places for every statistic in the text area and the report.
     */
    private final DecimalFormat df1 = new DecimalFormat("##0.00000");

    final Grafica graficaHistograma = new Grafica();
    final Grafica graficaOndaMedia = new Grafica();
    final Grafica graficaSueno = new Grafica();
    final Grafica graficaRegresion = new Grafica();
    final JTextArea jTextAreaDatos = new JTextArea(20, 26);

    public JPanelDatosFiltrados() {
        setLayout(new BorderLayout());
        JPanel graficas = new JPanel(new GridLayout(2, 2));
        graficas.add(graficaHistograma);
        graficas.add(graficaOndaMedia);
        graficas.add(graficaSueno);
        graficas.add(graficaRegresion);
        add(graficas, BorderLayout.CENTER);
        jTextAreaDatos.setEditable(false);
        JScrollPane datos = new JScrollPane(jTextAreaDatos);
        datos.setBorder(BorderFactory.createTitledBorder("Datos"));
        add(datos, BorderLayout.EAST);
        // Al mostrarse la pestaña se dibuja el individuo activo
        addHierarchyListener(e -> {
            Individuo i = Controlador.getInstancia().getIndividuoActivo();
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && i != null)
                mostrarGraficos(i);
        });
    }

    public void inicializarRotulosGraficos() {
        rotularHistograma();
        graficaOndaMedia.ponerTitulo("Onda media diaria");
        graficaOndaMedia.ponerEtiquetaEjeX("Hora");
        graficaOndaMedia.ponerEtiquetaEjeY("Temperatura (ºC)");
        graficaSueno.ponerTitulo("Sueño: frecuencia (25-40) y periodos (45)");
        graficaSueno.ponerEtiquetaEjeX("Hora");
        graficaSueno.ponerEtiquetaEjeY("ºC");
        graficaRegresion.ponerTitulo("Recta de regresión");
        graficaRegresion.ponerEtiquetaEjeX("Tiempo (horas)");
        graficaRegresion.ponerEtiquetaEjeY("Temperatura (ºC)");
    }

    public void setIndividuo(Individuo i) {
        individuo = i;
    }

    /**
     * Guarda el periodo de sueño estándar (segundos desde las 00:00) y lo
     * marca en las gráficas.
     */
    public void inicializarPeriodoSuenoEstandar(Double horaInicio, Double horaFin) {
        // Either value may be null; marcarPeriodoSuenoEstandar and datos then leave the period
        // out.
        horaInicioSueno = horaInicio;
        horaFinSueno = horaFin;
        // Redraws immediately so the new period appears without waiting for the tab to be shown
        // again.
        if (individuo != null)
            mostrarGraficos(individuo);
    }

    public void mostrarGraficos(Individuo i) {
        if (i == null)
            return;
        individuo = i;
        // The histogram is cleared with true and relabelled right away; the other three charts
        // keep their labels from inicializarRotulosGraficos.
        graficaHistograma.clear(true);
        rotularHistograma();
        graficaOndaMedia.clear(false);
        graficaSueno.clear(false);
        graficaRegresion.clear(false);

        // Las barras miden 0,5 unidades de ancho y los valores van de 0,01 en 0,01 ºC:
        // x = 50·valor, con las marcas del eje en ºC
        double min = Double.MAX_VALUE, max = 0;
        // Values of zero or less are skipped; min and max come only from the values drawn.
        for (NodoHistograma n : i.getHistograma())
            if (n.getValor() > 0) {
                graficaHistograma.anadirPunto(Grafica.AZUL, 50 * n.getValor(), n.getOcurrencias(), true);
                min = Math.min(min, n.getValor());
                max = Math.max(max, n.getValor());
            }
        // Aims at about eight labels across the range, rounded up to tenths and never under 0.1
        // ºC; for min 36.0 and max 37.0, ceil(1.0·10/8) = 2 gives labels every 0.2 ºC, each placed
        // at x = 50·value to match the bars.
        double paso = Math.max(0.1, Math.ceil((max - min) * 10 / 8) / 10);
        // Labels start at the step multiple at or below min and run one step past max; with no
        // positive values min stays at Double.MAX_VALUE, k starts at Integer.MAX_VALUE and the
        // loop adds nothing.
        for (int k = (int) Math.floor(min / paso); k * paso <= max + paso; k++)
            graficaHistograma.anadirXTick(new DecimalFormat("0.0").format(k * paso), 50 * k * paso);

        min = Double.MAX_VALUE;
        for (Nodo n : i.getOndaMediaSemanal()) {
            NodoHora h = (NodoHora) n;
            // Hours are seconds since midnight divided by 3600, and each point carries an error
            // bar of one deviation either side.
            graficaOndaMedia.anadirPuntoConError(Grafica.AZUL, h.getHora() / 3600, h.getValor(),
                    h.getValor() - h.getDesviacion(), h.getValor() + h.getDesviacion(), true);
            min = Math.min(min, h.getValor() - h.getDesviacion());
        }
        // The sleep band sits 0.1 ºC below the lowest error bar so it never overlaps the wave;
        // with an empty wave no band is drawn.
        if (min != Double.MAX_VALUE)
            marcarPeriodoSuenoEstandar(graficaOndaMedia, min - 0.1);

        for (Nodo n : i.getOndaSuenoSemanal())
            graficaSueno.anadirPunto(Grafica.VERDE_OSCURO, ((NodoHora) n).getHora() / 3600, n.getValor(), true);
        for (Nodo n : i.getPeriodosSueno()) {
            NodoHora h = (NodoHora) n;
            // Each sleep period becomes a horizontal segment at its own value, from its start hour
            // to its end hour.
            graficaSueno.anadirPunto(Grafica.MARRON, h.getHora() / 3600, h.getValor(), false);
            graficaSueno.anadirPunto(Grafica.MARRON, h.getHoraFin() / 3600, h.getValor(), true);
        }
        // Height 47 falls inside the fixed 20 to 50 range set below.
        marcarPeriodoSuenoEstandar(graficaSueno, 47);

        Recta r = i.getRectaRegresion();
        List<Nodo> t = i.getTemperaturaFiltrada();
        for (Nodo n : t)
            if (n.getValor() > 0)
                graficaRegresion.anadirPunto(Grafica.GRIS, tiempo(n) / 3600, n.getValor(), true);
        // The line is drawn through just two red points, at the first and last filtered sample
        // times, with y = slope·seconds + intercept, so the regression is applied in seconds even
        // though the axis shows hours.
        if (r != null && !t.isEmpty())
            for (Nodo n : new Nodo[]{t.get(0), t.get(t.size() - 1)})
                graficaRegresion.anadirPunto(Grafica.ROJO, tiempo(n) / 3600, r.getPendiente() * tiempo(n) + r.getOrdenada(), true);

        for (Grafica g : new Grafica[]{graficaHistograma, graficaOndaMedia, graficaSueno, graficaRegresion})
            g.ajustarGrafico();
        // Fixed ranges are set after ajustarGrafico so they are the last ones applied to those
        // charts.
        graficaOndaMedia.fijarRangoX(0, 24);
        graficaSueno.fijarRangoX(0, 24);
        graficaSueno.fijarRangoY(20, 50);
        jTextAreaDatos.setText(datos(i));
        // Moving the caret to 0 scrolls the text area back to the first line after replacing the
        // text.
        jTextAreaDatos.setCaretPosition(0);
    }

    private void rotularHistograma() {
        graficaHistograma.ponerTitulo("Histograma");
        graficaHistograma.ponerEtiquetaEjeX("Temperatura (ºC)");
        graficaHistograma.ponerEtiquetaEjeY("Ocurrencias");
        graficaHistograma.ponerBarras(true);
        graficaHistograma.conectarPuntos(false);
    }

    /** Segmento del periodo de sueño estándar a la altura y (partido si pasa de las 24 h) */
    private void marcarPeriodoSuenoEstandar(Grafica g, double y) {
        if (horaInicioSueno == null || horaFinSueno == null)
            return;
        // Example: 23:00 to 07:00 gives ini 23 and fin 7; since fin < ini the segment is drawn
        // 23→24 and 0→7, with the 0 h point passed false so the two pieces are separate.
        double ini = horaInicioSueno / 3600, fin = horaFinSueno / 3600;
        g.anadirPunto(Grafica.NARANJA, ini, y, false);
        if (fin < ini) {
            g.anadirPunto(Grafica.NARANJA, 24, y, true);
            g.anadirPunto(Grafica.NARANJA, 0, y, false);
        }
        g.anadirPunto(Grafica.NARANJA, fin, y, true);
    }

    /** Tiempo en segundos desde el comienzo del primer día del registro */
    private static double tiempo(Nodo n) {
        // Day number orden starts at 1; orden 3 with hora 7200 gives 7200 + 2·86400 = 180000 s,
        // which the charts show as 50 h.
        return ((NodoHora) n).getHora() + (((NodoHora) n).getOrden() - 1) * 86400.0;
    }

    private String datos(Individuo i) {
        Cosinor c = i.getCosinor();
        Recta r = i.getRectaRegresion();
        String s = "Fecha de inicio: " + i.getFechaInicio() + "\nFecha de fin: " + i.getFechaFin()
                + "\nNúmero de muestras: " + i.getNMuestras()
                + "\nMedia: " + df1.format(i.getMedia()) + "\nDesviación típica: " + df1.format(i.getDesviacion())
                + "\nMáximo: " + df1.format(i.getMax()) + "\nMínimo: " + df1.format(i.getMin())
                + "\nAmplitud relativa: " + df1.format(i.getAmplitudRelativa())
                + "\nEstabilidad interdiaria (IS): " + df1.format(i.getEstabilidadInterdiaria())
                + "\nVariabilidad intradiaria (IV): " + df1.format(i.getVariabilidadIntradiaria());
        // Cosinor and regression are optional; each block is appended only when the individual has
        // one.
        if (c != null)
            s += "\nCosinor:\n  mesor: " + df1.format(c.getMesor()) + "\n  amplitud: " + df1.format(c.getAmplitud())
                    + "\n  acrofase: " + df1.format(c.getAcrofase()) + " h";
        if (r != null)
            s += "\nRecta de regresión:\n  pendiente: " + new DecimalFormat("0.00000E0").format(r.getPendiente())
                    + "\n  ordenada: " + df1.format(r.getOrdenada());
        s += "\nRayleigh: " + df1.format(Controlador.getInstancia().getRayleigh());
        if (horaInicioSueno != null && horaFinSueno != null)
            s += "\nPeriodo de sueño estándar: " + hora(horaInicioSueno) + " - " + hora(horaFinSueno);
        return s;
    }

    private static String hora(double segundos) {
        DecimalFormat df = new DecimalFormat("00");
        // Whole hours and remaining minutes, both zero-padded: 27000 s gives "07:30"; seconds are
        // dropped.
        return df.format((int) (segundos / 3600)) + ":" + df.format((int) (segundos % 3600 / 60));
    }

    /**
     * Guarda el informe del individuo en el fichero que elija el usuario.
     */
    public void exportarInformeIndividuo() {
        // Prefers the controller's active individual over the last one shown, and does nothing if
        // there is neither.
        if (Controlador.getInstancia().getIndividuoActivo() != null)
            individuo = Controlador.getInstancia().getIndividuoActivo();
        if (individuo == null)
            return;
        JFileChooser fc = new JFileChooser(Controlador.getInstancia().getDirectorio());
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            escribirInforme(fc.getSelectedFile());
    }

    void escribirInforme(File fichero) {
        // Computed before the file is opened, over the controller's whole individual list, whose
        // size is printed alongside.
        Cosinor p = Controlador.getInstancia().calculaCosinorPoblacional();
        try (FileWriter w = new FileWriter(fichero)) {
            w.write("Informe del individuo " + individuo + "\n" + individuo.toStringIndividuo()
                    + "\napellidos:" + individuo.getPrimerApellido() + " " + individuo.getSegundoApellido()
                    + "\n" + datos(individuo)
                    + "\nCosinor poblacional (" + Controlador.getInstancia().getModeloListaIndividuos().size()
                    + " individuos): mesor " + df1.format(p.getMesor()) + ", amplitud " + df1.format(p.getAmplitud())
                    + ", acrofase " + df1.format(p.getAcrofase()) + " h, s " + df1.format(p.getS()) + "\n");
        } catch (IOException e) {
            // A write failure is reported in a dialog instead of propagating; the
            // try-with-resources closes the writer in both cases.
            JOptionPane.showMessageDialog(this, "No se pudo escribir " + fichero + ": " + e.getMessage(),
                    "Exportar informe", JOptionPane.ERROR_MESSAGE);
        }
    }
}
