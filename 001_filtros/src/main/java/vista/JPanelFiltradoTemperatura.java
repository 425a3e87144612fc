/*
 * Edits and applies filters to an individual's temperature and draws the chosen signals. The
 * individual combo box sets the controller's active individual, after which
 * inicializarDatosIndividuo loads that individual's list of added filters and default parameters,
 * and mostrarDatosInicializadosDeIndividuo writes its statistics and calls dibujarSenales. Añadir
 * builds a filter through the controller's factory from the visible parameter fields; Aplicar
 * resets the filtered series and recomputes statistics, cosinor, Fourier, histogram and Rayleigh
 * test in a fixed order before redrawing. mostrarSenal toggles keys in senalesVisibles, which
 * dibujarSenales reads to decide what to plot on the temperature, difference and spectrogram
 * charts.
 */
package vista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import estadistica.AjusteFourier;
import estadistica.Cosinor;
import filtros.Filtro;
import modelo.Controlador;
import modelo.Individuo;
import modelo.Nodo;
import modelo.NodoHora;

/**
 * Panel de filtrado de la temperatura: lista de individuos, gráfica de la
 * temperatura con las señales del menú Señales, datos del individuo activo
 * y editor de filtros.
 */
public class JPanelFiltradoTemperatura extends JPanel {

    /** Tipos de filtro; el nombre en la factoría es "Filtro" + tipo */
    static final String[] TIPOS = {"Fecha", "Hora", "Umbral", "DesvAbsoluta", "DesvEstadistica", "MediaMovil"};
    /** Parámetros de cada tipo en el orden de la factoría (Fecha: horas en segundos desde las 00:00; Hora: en horas) */
    private static final String[][] PARAMETROS = {
        {"Día inicio", "Hora inicio (s)", "Día fin", "Hora fin (s)", "Umbral interp. (nodos)", "Distancia interp. (nodos)", "Interpolar (true/false)"},
        {"Hora inicio (h)", "Hora fin (h)", "Umbral interp. (nodos)", "Distancia interp. (nodos)"},
        {"Mínimo (ºC)", "Máximo (ºC)", "Interpolar (true/false)"},
        {"Umbral (ºC)", "Umbral interp. (nodos)", "Distancia interp. (nodos)"},
        {"Umbral interp. (nodos)", "Distancia interp. (nodos)", "Nº desviaciones"},
        {"Distancia (muestras)"}};
    /**
     * Seconds in a day, used to turn the day number of each sample into an offset.
     */
    private static final double SEGUNDOS_DIA = 86400;

    /** Señales visibles en la gráfica; al principio la temperatura inicial y la filtrada */
    final Set<String> senalesVisibles = new HashSet<String>(Arrays.asList("inicial", "filtrada"));
    /**
     * One list model per individual, holding the text of the filters added to it, so switching
     * back to an individual shows its earlier filters again.
     */
    private final Map<Individuo, DefaultListModel> filtrosAnadidos = new HashMap<Individuo, DefaultListModel>();
    private final DecimalFormat df1 = new DecimalFormat("##0.00000");
    /**
     * Day number of the last sample of the loaded individual, used as the default "Día fin".
     */
    private int ultimoDia = 1;
    /**
     * True while inicializarIndividuos refills the combo box, so the selection events fired by
     * removeAllItems, addItem and setSelectedItem do not change the active individual.
     */
    private boolean rellenando = false;

    final JComboBox jComboBoxIndividuos = new JComboBox();
    final JTextArea jTextAreaDatos = new JTextArea(9, 24);
    /**
     * The selected index picks the same row in TIPOS, PARAMETROS and the defaults in
     * ponerParametrosPorDefecto, so those three arrays must keep the same order.
     */
    final JComboBox jComboBoxTipoFiltro = new JComboBox(TIPOS);
    /**
     * Seven slots, the length of the longest parameter row (Fecha); shorter types hide the unused
     * fields.
     */
    final JTextField[] jTextFieldParametros = new JTextField[7];
    private final JLabel[] jLabelParametros = new JLabel[7];
    final JList jListFiltros = new JList();
    private final JLabel jLabelMensaje = new JLabel(" ");
    final Grafica graficaTemperatura = new Grafica();
    final Grafica graficaDiferencias = new Grafica();
    final Grafica graficaEspectrograma = new Grafica();

    public JPanelFiltradoTemperatura() {
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel izquierda = new JPanel(new BorderLayout(4, 4));
        izquierda.setPreferredSize(new Dimension(360, 600));

        JPanel individuos = new JPanel(new BorderLayout(4, 4));
        individuos.add(new JLabel("Individuo:"), BorderLayout.WEST);
        individuos.add(jComboBoxIndividuos, BorderLayout.CENTER);
        jComboBoxIndividuos.addActionListener(e -> individuoSeleccionado());
        izquierda.add(individuos, BorderLayout.NORTH);

        jTextAreaDatos.setEditable(false);
        JScrollPane datos = new JScrollPane(jTextAreaDatos);
        datos.setBorder(BorderFactory.createTitledBorder("Datos del individuo"));
        izquierda.add(datos, BorderLayout.CENTER);

        JPanel filtros = new JPanel(new BorderLayout(4, 4));
        filtros.setBorder(BorderFactory.createTitledBorder("Filtros"));
        filtros.add(jComboBoxTipoFiltro, BorderLayout.NORTH);
        jComboBoxTipoFiltro.addActionListener(e -> ponerParametrosPorDefecto());
        JPanel parametros = new JPanel(new GridLayout(7, 2, 4, 2));
        for (int k = 0; k < 7; k++) {
            jLabelParametros[k] = new JLabel();
            jTextFieldParametros[k] = new JTextField(6);
            parametros.add(jLabelParametros[k]);
            parametros.add(jTextFieldParametros[k]);
        }
        filtros.add(parametros, BorderLayout.CENTER);
        JPanel sur = new JPanel(new BorderLayout(4, 4));
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        JButton anadir = new JButton("Añadir");
        anadir.addActionListener(e -> {
            // The index of the chosen type gives the factory suffix; the error, if any, is shown
            // both in a dialog and in the message label.
            String error = anadirFiltro(TIPOS[jComboBoxTipoFiltro.getSelectedIndex()], leerParametros());
            if (error != null)
                JOptionPane.showMessageDialog(this, error, "Filtros", JOptionPane.ERROR_MESSAGE);
        });
        JButton aplicar = new JButton("Aplicar");
        aplicar.addActionListener(e -> aplicarFiltros());
        JButton eliminar = new JButton("Eliminar todos");
        eliminar.addActionListener(e -> eliminarFiltros());
        botones.add(anadir);
        botones.add(aplicar);
        botones.add(eliminar);
        sur.add(botones, BorderLayout.NORTH);
        jListFiltros.setVisibleRowCount(4);
        sur.add(new JScrollPane(jListFiltros), BorderLayout.CENTER);
        sur.add(jLabelMensaje, BorderLayout.SOUTH);
        filtros.add(sur, BorderLayout.SOUTH);
        izquierda.add(filtros, BorderLayout.SOUTH);
        add(izquierda, BorderLayout.WEST);

        JPanel graficas = new JPanel();
        graficas.setLayout(new BoxLayout(graficas, BoxLayout.Y_AXIS));
        graficas.add(graficaTemperatura);
        graficas.add(graficaDiferencias);
        graficas.add(graficaEspectrograma);
        // Both secondary charts start hidden; dibujarSenales shows them when one of their signals
        // is switched on.
        graficaDiferencias.setVisible(false);
        graficaEspectrograma.setVisible(false);
        add(graficas, BorderLayout.CENTER);
        // Fills the labels and fields for the first type before the panel is displayed.
        ponerParametrosPorDefecto();
    }

    public void inicializarRotulosGraficos() {
        graficaTemperatura.ponerTitulo("Temperatura");
        graficaTemperatura.ponerEtiquetaEjeX("Tiempo (horas)");
        graficaTemperatura.ponerEtiquetaEjeY("Temperatura (ºC)");
        graficaDiferencias.ponerTitulo("Diferencia con el cosinor y primera derivada");
        graficaDiferencias.ponerEtiquetaEjeX("Tiempo (horas)");
        graficaDiferencias.ponerEtiquetaEjeY("Diferencia (ºC)");
        graficaEspectrograma.ponerTitulo("Espectrograma");
        graficaEspectrograma.ponerEtiquetaEjeX("Frecuencia (ciclos/día)");
        graficaEspectrograma.ponerEtiquetaEjeY("Amplitud (ºC)");
    }

    /**
     * Rellena la lista de individuos con los del controlador, sin duplicados,
     * y selecciona el individuo activo.
     */
    public void inicializarIndividuos() {
        DefaultListModel modelo = Controlador.getInstancia().getModeloListaIndividuos();
        rellenando = true;
        jComboBoxIndividuos.removeAllItems();
        // Null entries in the controller's list are skipped.
        for (int k = 0; k < modelo.size(); k++)
            if (modelo.get(k) != null)
                jComboBoxIndividuos.addItem(modelo.get(k));
        jComboBoxIndividuos.setSelectedItem(Controlador.getInstancia().getIndividuoActivo());
        rellenando = false;
    }

    private void individuoSeleccionado() {
        Individuo i = (Individuo) jComboBoxIndividuos.getSelectedItem();
        // Reselecting the active individual does nothing, so the panel is not reloaded and its
        // parameter fields are not reset.
        if (rellenando || i == null || i == Controlador.getInstancia().getIndividuoActivo())
            return;
        // The controller takes an index, found by looking the object up in its own list model.
        Controlador.getInstancia().setIndividuoActivo(Controlador.getInstancia().getModeloListaIndividuos().indexOf(i));
        // Rayleigh is recomputed before the text is built, because the text reads getRayleigh from
        // the controller.
        Controlador.getInstancia().calculaTestRayleigh();
        inicializarDatosIndividuo(i);
        mostrarDatosInicializadosDeIndividuo(i);
    }

    /**
     * Carga el individuo en el panel: sus filtros y los valores por defecto
     * de los parámetros (días 1 a último día del registro).
     */
    public void inicializarDatosIndividuo(Individuo i) {
        if (i == null)
            return;
        List<Nodo> t = i.getTemperaturaInicial();
        // An empty record gives day 1; otherwise the last sample's orden, e.g. 7 for a week-long
        // record.
        ultimoDia = t.isEmpty() ? 1 : ((NodoHora) t.get(t.size() - 1)).getOrden();
        if (!filtrosAnadidos.containsKey(i))
            filtrosAnadidos.put(i, new DefaultListModel());
        jListFiltros.setModel(filtrosAnadidos.get(i));
        // Defaults are recomputed because "Día fin" depends on the new ultimoDia.
        ponerParametrosPorDefecto();
        jLabelMensaje.setText(" ");
    }

    /**
     * Dibuja las señales visibles del individuo y muestra sus datos.
     */
    public void mostrarDatosInicializadosDeIndividuo(Individuo i) {
        if (i == null)
            return;
        Cosinor c = i.getCosinor();
        String s = i + ": " + i.getNombre() + " " + i.getPrimerApellido() + " " + i.getSegundoApellido()
                + "\nRegistro: " + i.getFechaInicio() + " - " + i.getFechaFin()
                + "\nMuestras: " + i.getNMuestras()
                + "\nMedia: " + df1.format(i.getMedia()) + " ºC"
                + "\nDesviación típica: " + df1.format(i.getDesviacion()) + " ºC";
        if (c != null)
            s += "\nCosinor:\n  mesor: " + df1.format(c.getMesor()) + " ºC\n  amplitud: " + df1.format(c.getAmplitud())
                    + " ºC\n  acrofase: " + df1.format(c.getAcrofase()) + " h";
        jTextAreaDatos.setText(s + "\nRayleigh: " + df1.format(Controlador.getInstancia().getRayleigh()));
        jTextAreaDatos.setCaretPosition(0);
        dibujarSenales(i);
    }

    /**
     * Muestra u oculta una señal: cosinor, fourier, mesor, inicial, filtrada,
     * espectrograma, diferenciaCosinor o primeraDerivada.
     */
    public void mostrarSenal(String clave) {
        // remove returns true when the key was present, which hides it; otherwise the key is added
        // and the signal is shown.
        if (!senalesVisibles.remove(clave))
            senalesVisibles.add(clave);
        dibujarSenales(Controlador.getInstancia().getIndividuoActivo());
    }

    private void dibujarSenales(Individuo i) {
        graficaTemperatura.clear(false);
        graficaDiferencias.clear(false);
        graficaEspectrograma.clear(false);
        // Visibility is set before the null check, so toggling a signal changes the chart layout
        // even without an individual.
        graficaDiferencias.setVisible(senalesVisibles.contains("diferenciaCosinor") || senalesVisibles.contains("primeraDerivada"));
        graficaEspectrograma.setVisible(senalesVisibles.contains("espectrograma"));
        if (i == null)
            return;
        List<Nodo> tf = i.getTemperaturaFiltrada();
        if (senalesVisibles.contains("inicial"))
            dibujarTemperatura(i.getTemperaturaInicial(), Grafica.GRIS);
        if (senalesVisibles.contains("filtrada"))
            dibujarTemperatura(tf, Grafica.AZUL);
        Cosinor c = i.getCosinor();
        // Cosinor curve, mesor and difference need a cosinor and at least one filtered sample; the
        // first derivative below does not need the cosinor.
        if (c != null && !tf.isEmpty()) {
            if (senalesVisibles.contains("cosinor"))
                for (Nodo n : tf)
                    punto(Grafica.ROJO, tiempo((NodoHora) n), c.evaluate(tiempo((NodoHora) n)), true);
            if (senalesVisibles.contains("mesor")) {
                // The mesor is a flat line drawn with just two points, at the first and last
                // filtered sample times.
                punto(Grafica.NARANJA, tiempo((NodoHora) tf.get(0)), c.getMesor(), false);
                punto(Grafica.NARANJA, tiempo((NodoHora) tf.get(tf.size() - 1)), c.getMesor(), true);
            }
            if (senalesVisibles.contains("diferenciaCosinor"))
                dibujarIterador(i.calculaDiferenciaCosinor(), Grafica.MARRON);
        }
        if (senalesVisibles.contains("primeraDerivada"))
            dibujarIterador(i.calculaDiferenciaPrimeraDerivada(), Grafica.TURQUESA);
        AjusteFourier f = i.getAjusteFourier();
        if (f != null && senalesVisibles.contains("fourier")) {
            double[] inversa = f.getInversa();
            // The inverse transform is matched to filtered samples by position and stops at the
            // shorter of the two lengths.
            for (int j = 0; j < tf.size() && j < inversa.length; j++)
                punto(Grafica.VERDE_OSCURO, tiempo((NodoHora) tf.get(j)), inversa[j], true);
        }
        if (f != null && senalesVisibles.contains("espectrograma")) {
            double[] m = f.getMagnitudes();
            int n = f.getFinalSize();
            // Muestras cada 10 minutos: el armónico k tiene k*144/n ciclos por día
            for (int k = 1; k <= n / 2 && k < m.length; k++)
                graficaEspectrograma.anadirPunto(Grafica.NEGRO, k * 144.0 / n, 2 * m[k] / n, true);
            graficaEspectrograma.ajustarGrafico();
        }
        // Rescaled on every redraw; the spectrogram is only rescaled above when it has data.
        graficaTemperatura.ajustarGrafico();
        graficaDiferencias.ajustarGrafico();
        // Needed because the visibility of the secondary charts may have changed.
        revalidate();
        repaint();
    }

    /** Dibuja una serie de temperatura sin los huecos (valores nulos) */
    private void dibujarTemperatura(List<Nodo> lista, int color) {
        boolean conectar = false;
        for (Nodo n : lista) {
            // conectar records whether the previous sample was drawn, so a value of zero or less
            // breaks the line: for 36.1, 0, 36.3 the third point starts a new piece; the very
            // first point is never connected.
            if (n.getValor() > 0)
                punto(color, tiempo((NodoHora) n), n.getValor(), conectar);
            conectar = n.getValor() > 0;
        }
    }

    /** Nodos (0, segundos, valor) de calculaDiferenciaCosinor y calculaDiferenciaPrimeraDerivada */
    private void dibujarIterador(Iterator it, int color) {
        while (it.hasNext()) {
            NodoHora n = (NodoHora) it.next();
            if (!Double.isNaN(n.getValor()))
                graficaDiferencias.anadirPunto(color, n.getHora() / 3600, n.getValor(), true);
        }
    }

    /** Tiempo en segundos desde el comienzo del primer día del registro */
    private static double tiempo(NodoHora n) {
        // Day numbers start at 1: orden 2 with hora 3600 gives 90000 s, shown as 25 h.
        return n.getHora() + (n.getOrden() - 1) * SEGUNDOS_DIA;
    }

    private void punto(int color, double segundos, double y, boolean conectar) {
        // NaN and infinite values, e.g. from the cosinor or inverse transform, are dropped instead
        // of being plotted.
        if (!Double.isNaN(y) && !Double.isInfinite(y))
            graficaTemperatura.anadirPunto(color, segundos / 3600, y, conectar);
    }

    private void ponerParametrosPorDefecto() {
        int tipo = jComboBoxTipoFiltro.getSelectedIndex();
        // Rows follow TIPOS; the Fecha defaults cover the whole record, from day 1 at 0 s to
        // ultimoDia at 86400 s, and are rebuilt on each call so they use the current ultimoDia.
        String[][] defecto = {{"1", "0", "" + ultimoDia, "86400", "3", "6", "false"}, {"0", "24", "3", "6"},
            {"30", "42", "false"}, {"0.5", "3", "6"}, {"3", "6", "2"}, {"6"}};
        for (int k = 0; k < 7; k++) {
            boolean usado = k < PARAMETROS[tipo].length;
            jLabelParametros[k].setText(usado ? PARAMETROS[tipo][k] : "");
            jTextFieldParametros[k].setText(usado ? defecto[tipo][k] : "");
            // Unused slots get an empty label and a hidden, empty field.
            jTextFieldParametros[k].setVisible(usado);
        }
    }

    private String[] leerParametros() {
        // Reads only as many fields as the selected type has parameters, trimmed, in factory
        // order.
        String[] p = new String[PARAMETROS[jComboBoxTipoFiltro.getSelectedIndex()].length];
        for (int k = 0; k < p.length; k++)
            p[k] = jTextFieldParametros[k].getText().trim();
        return p;
    }

    /**
     * Crea el filtro con la factoría y lo añade al individuo activo.
     * @return null si se añade, o el mensaje de error
     */
    String anadirFiltro(String tipo, String[] parametros) {
        Individuo i = Controlador.getInstancia().getIndividuoActivo();
        if (i == null)
            return mensaje("No hay ningún individuo cargado.", true);
        Filtro f = Controlador.getInstancia().creaFiltro("Filtro" + tipo, parametros);
        // The factory returns null when it cannot build the filter from these strings; nothing is
        // then added to the individual or to the list.
        if (f == null)
            return mensaje("Parámetros incorrectos para el filtro " + tipo + ": " + Arrays.toString(parametros), true);
        i.addFiltro(f);
        // Requires that filtrosAnadidos already holds a model for i, which
        // inicializarDatosIndividuo puts there.
        filtrosAnadidos.get(i).addElement(tipo + " " + Arrays.toString(parametros));
        mensaje("Filtro " + tipo + " añadido.", false);
        return null;
    }

    /**
     * Aplica los filtros del individuo activo a su temperatura original y
     * recalcula sus datos.
     */
    void aplicarFiltros() {
        Individuo i = Controlador.getInstancia().getIndividuoActivo();
        if (i == null)
            return;
        try {
            // Starts again from the original temperature, so every filter in the list is applied
            // once per press instead of stacking on earlier results.
            i.inicializarTF();
            // Deviation and mean are set before the filters run, so they hold the unfiltered
            // series' values meanwhile, and are recomputed after.
            i.setDesviacion();
            i.setMedia();
            i.aplicarFiltros();
            i.setDesviacion();
            i.setMedia();
            i.calculaCosinor();
            i.calculaFourier(15);
            i.calcularHistograma();
            Controlador.getInstancia().calculaTestRayleigh();
            mensaje("Filtros aplicados.", false);
        } catch (RuntimeException e) {
            mensaje("Error al aplicar los filtros: " + e, true);
        }
        mostrarDatosInicializadosDeIndividuo(i);
    }

    /** Quita todos los filtros del individuo activo y vuelve a la temperatura original */
    void eliminarFiltros() {
        Individuo i = Controlador.getInstancia().getIndividuoActivo();
        if (i == null)
            return;
        i.removeAllFiltro();
        filtrosAnadidos.get(i).clear();
        // With the list empty, applying restores the original series and recomputes everything
        // from it.
        aplicarFiltros();
        // Set after aplicarFiltros so this message replaces "Filtros aplicados.".
        mensaje("Filtros eliminados.", false);
    }

    private String mensaje(String texto, boolean error) {
        // Red for errors, black otherwise; the tooltip holds the full text in case the label
        // truncates it.
        jLabelMensaje.setForeground(error ? Color.RED : Color.BLACK);
        jLabelMensaje.setText(texto);
        jLabelMensaje.setToolTipText(texto);
        return texto;
    }

    /**
     * Guarda la temperatura filtrada del individuo activo en el fichero que
     * elija el usuario.
     */
    public void exportarTemperaturaFiltrada() {
        // Does nothing without an active individual; escribirTemperaturaFiltrada called directly
        // needs one too.
        if (Controlador.getInstancia().getIndividuoActivo() == null)
            return;
        JFileChooser fc = new JFileChooser(Controlador.getInstancia().getDirectorio());
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            escribirTemperaturaFiltrada(fc.getSelectedFile());
    }

    /**
     * Escribe la cabecera de temperatura.txt y una línea por muestra, de modo
     * que el fichero se puede volver a importar.
     */
    void escribirTemperaturaFiltrada(File fichero) {
        try (FileWriter w = new FileWriter(fichero)) {
            // The header is written first; the samples follow exactly as toStringTmpFiltrada
            // returns them.
            w.write("Format: [Time/Date , Temperature] (Celsius)");
            w.write(Controlador.getInstancia().getIndividuoActivo().toStringTmpFiltrada());
            w.write("\n");
        } catch (IOException e) {
            // A write failure is shown in a dialog; the try-with-resources closes the writer
            // either way.
            JOptionPane.showMessageDialog(this, "No se pudo escribir " + fichero + ": " + e.getMessage(),
                    "Exportar temperatura filtrada", JOptionPane.ERROR_MESSAGE);
        }
    }
}
