/*
 * The main window of a Swing Application Framework program: it builds the menu bar, a tabbed area
 * holding a JPanelFiltradoTemperatura and a JPanelDatosFiltrados, and a status bar driven by the
 * framework's TaskMonitor. Most menu items are bound by name, through the framework ActionMap, to
 * the @Action methods below. The signal toggles forward a fixed key string to
 * jPanelFiltradoTemperatura.mostrarSenal. Importing runs in a fixed order: FileChooser stores the
 * chosen folder in the Controlador singleton, then importarIndividuo2 loads an Individuo from it
 * and hands it to both panels. The panels are built first, then filled with tabs, chart labels and
 * help, then the status bar is wired.
 */
package vista;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

import modelo.Controlador;
import modelo.Individuo;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.openswing.swing.mdi.client.WindowMenu;

/**
 * The application's main frame.
 */
public class CronobiologiaView extends FrameView {

    private int diaSemana = 0;
    private double maxx = 0.0;
    private double maxy = 0.0;
    private double minx = 100.0;
    private double miny = 100.0;
    private int individuoActivo = -1;
    Logger logger;

    /**
     * The order matters: initComponents creates the tab pane, the menu items and the status labels
     * that miInicializar and the status bar setup below use. The two panel fields are already
     * built by their field initializers, which run after super(app) and before this body.
     */
    public CronobiologiaView(SingleFrameApplication app, Logger logger) {
        super(app);
        this.logger = logger;
        initComponents();
        miInicializar();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // getInteger returns an Integer that is unboxed here, so a missing
        // StatusBar.messageTimeout key would fail construction with a NullPointerException.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // This is a one-shot timer (repeats are turned off below) that blanks the status message
        // once the timeout elapses. The "message" branch restarts it, so the timeout counts from
        // the latest message.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Loads as many icons as busyIcons holds (15), from keys StatusBar.busyIcons[0] through
        // StatusBar.busyIcons[14].
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Steps through the frames cyclically: with 15 icons, index 14 is followed by (14
                // + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // The listener turns framework task events into status bar changes, dispatching on the
        // property name. Names it does not handle are ignored.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // The animation is only reset and started when it is not already running, so a
                // second task starting does not restart the frames. The bar stays indeterminate
                // until a "progress" event arrives.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    // A null message clears the label. Restarting the timer gives each new message
                    // a full display period.
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The progress value is cast and unboxed as an Integer. The first such event
                    // switches the bar from indeterminate to determinate.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
    }

    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = getFrame();
            aboutBox = new AboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        CronobiologiaApp.getApplication().show(aboutBox);
    }
    
    @Action
    public void showAyudaBox() {
    }

    /**
     * The strings passed to mostrarSenal in these toggle actions are the only link to the panel's
     * display options. They must match the keys JPanelFiltradoTemperatura.mostrarSenal recognises.
     */
    @Action
    public void mostrarSenalCosinor() {
        jPanelFiltradoTemperatura.mostrarSenal("cosinor");
    }

    @Action
    public void mostrarSenalFourier() {
        jPanelFiltradoTemperatura.mostrarSenal("fourier");
    }

    @Action
    public void mostrarSenalMesor() {
        jPanelFiltradoTemperatura.mostrarSenal("mesor");
    }

    @Action
    public void mostrarSenalTmpInicial() {

        jPanelFiltradoTemperatura.mostrarSenal("inicial");
    }

    @Action
    public void mostrarSenalTmpFiltrada() {
        jPanelFiltradoTemperatura.mostrarSenal("filtrada");
    }

    @Action
    public void mostrarEspectrograma() {
        jPanelFiltradoTemperatura.mostrarSenal("espectrograma");
    }

    @Action
    public void mostrarDiferenciaCosinor() {
        jPanelFiltradoTemperatura.mostrarSenal("diferenciaCosinor");
    }

    @Action
    public void mostrarPrimeraDerivada() {
        jPanelFiltradoTemperatura.mostrarSenal("primeraDerivada");
    }
    
    /**
     * Binds the JavaHelp set to the manual menu item and to the window's help key. Any exception
     * is only printed, and the window then opens without help bound.
     */
    private void ponLaAyuda() {
        try {

            // The path is relative, ./ayuda/help_set.hs, so it resolves against the process
            // working directory and not against the class path.
            String s = "." + File.separator + "ayuda" + File.separator + "help_set.hs";

            File f = new File(s);
            URL hsURL = f.toURI().toURL();

            HelpSet helpset = new HelpSet(getClass().getClassLoader(), hsURL);
            HelpBroker hb = helpset.createHelpBroker();
            
            // Both bindings open the help set at the "index" id, from the menu item and from the
            // help key on the frame's content pane.
            hb.enableHelpOnButton(jMenuItemManual, "index", helpset);
            
            JFrame mainFrame = getFrame();
            hb.enableHelpKey(mainFrame.getContentPane(), "index", helpset);
            hb.initPresentation();
            // The broker's window size is set after initPresentation has prepared the
            // presentation.
            hb.setSize(new Dimension(1200,750));
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }

    @Action
    public void showEditBox() {
        // The edit dialog is created once and reused. After show returns, the start and end hours
        // are read from Controlador and pushed into jPanelDatosFiltrados.
        if (editBox == null) {
            JFrame mainFrame = getFrame();
            editBox = new CronobiologiaEditBox(mainFrame, true);
            editBox.setLocationRelativeTo(mainFrame);
        }
        CronobiologiaApp.getApplication().show(editBox);
        jPanelDatosFiltrados.inicializarPeriodoSuenoEstandar(Controlador.getInstancia().getHoraInicio(), Controlador.getInstancia().getHoraFin());

    }

    /**
     * FileChooser returns false only when a folder was approved. In that case Controlador's
     * directory already holds the selection, which is read back here. The individual combo box is
     * refreshed after the import attempt, even if that import failed.
     */
    @Action
    public void ImportarIndividuo() {
        /*
         * Método invocado cuando el usuario selecciona
         * el menú Importar Individuo
         */
        boolean cancelado = FileChooser();
        if (cancelado == false) {
            importarIndividuo2(Controlador.getInstancia().getDirectorio());
            
            // Agregando individuo a combobox
            jPanelFiltradoTemperatura.inicializarIndividuos();
        }
    }
    
    @Action
    public void exportarInforme() {
        jPanelDatosFiltrados.exportarInformeIndividuo();
    }
    
    @Action
    public void exportarTemperaturaFiltrada() {
        jPanelFiltradoTemperatura.exportarTemperaturaFiltrada();
    }

    /**
     * Loads one individual from the given folder. A RuntimeException from the import is shown in
     * an error dialog and leaves both panels unchanged. On success the Individuo reaches both
     * panels before calculaTestRayleigh runs on the Controlador, and only then is the data shown.
     * This order lets the display reflect the test result.
     */
    private void importarIndividuo2(String directorio) {
        Individuo i;
        try {
            i = Controlador.getInstancia().importarIndividuo(directorio);
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(getFrame(), "No se pudo importar " + directorio + ": " + e.getMessage(),
                    "Importar individuo", JOptionPane.ERROR_MESSAGE);
            return;
        }
        jPanelDatosFiltrados.setIndividuo(i);
        jPanelFiltradoTemperatura.inicializarDatosIndividuo(i);
        
        Controlador.getInstancia().calculaTestRayleigh();
        jPanelFiltradoTemperatura.mostrarDatosInicializadosDeIndividuo(i);
    }
    
    /**
     * Método para seleccionar el directorio con los datos de los individuos.
     * Devuelve true si la selección se cancela o falla.
     */
    private boolean FileChooser() {
        // The result is true for cancel and for any exception, and false only after an approved
        // selection has been stored in Controlador.
        boolean ret = false;
        try {
            // The dialog opens at the directory last stored in Controlador, which is updated by
            // every approved selection.
            File dir = new File(Controlador.getInstancia().getDirectorio());
            JFileChooser fc = new JFileChooser(Controlador.getInstancia().getDirectorio());
            fc.setCurrentDirectory(dir);

            // Only folders can be picked, because each individual is imported from a folder.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            // The import menu item is the dialog's parent even when the "Conjunto" menu opens it.
            // It only affects where the dialog is placed.
            int returnVal = fc.showOpenDialog(jMenuItemImportar);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The selected folder becomes the new shared directory in Controlador. The import
                // methods read it from there.
                fc.getSelectedFile();
                Controlador.getInstancia().setDirectorio(fc.getSelectedFile().toString());
                ret = false;
            } else {
                ret = true;
                System.out.println("Operación cancelada.");
            }
        } catch (Exception e) {
            System.out.println("Error con el fichero de entrada de datos.");
            ret = true;
        }
        return ret;
    }

    

    /**
     * Tab order follows the addTab calls: FiltradoTemperatura is index 0 and DatosFiltrados is
     * index 1. Help binding comes last, because it needs jMenuItemManual and the frame.
     */
    private void miInicializar() {
        jTabbedPaneVariables.addTab("FiltradoTemperatura", jPanelFiltradoTemperatura);
        jTabbedPaneVariables.addTab("DatosFiltrados", jPanelDatosFiltrados);
        jPanelDatosFiltrados.inicializarRotulosGraficos();

        jPanelFiltradoTemperatura.inicializarRotulosGraficos();
        ponLaAyuda();
    }

    /**
     * Builds every component, takes menu texts from the resource map, and takes actions from the
     * framework ActionMap keyed by method name. It ends by installing the panel, menu bar and
     * status bar on the FrameView.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        jTabbedPaneVariables = new JTabbedPane();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        jMenuItemConjuntoIndividuos = new JMenuItem();
        jMenuItemImportar = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        windowMenu1 = new WindowMenu();
        jMenuItemEdicionPeriodoSuenoEstandar = new JMenuItem();
        jMenuItemExportarInforme = new JMenuItem();
        jMenuItemExportarTemperaturaFiltrada = new JMenuItem();
        jMenu1 = new JMenu();
        jCheckBoxMenuItemCosinor = new JCheckBoxMenuItem();
        jCheckBoxMenuItemFourier = new JCheckBoxMenuItem();
        jCheckBoxMenuItemMeor = new JCheckBoxMenuItem();
        jCheckBoxMenuItemTmpInicial = new JCheckBoxMenuItem();
        jCheckBoxMenuItemTmpFiltrada = new JCheckBoxMenuItem();
        jCheckBoxMenuItemEspectrograma = new JCheckBoxMenuItem();
        jSeparator2 = new JSeparator();
        jSeparator1 = new JSeparator();
        jCheckBoxMenuItemPrimeraDerivada = new JCheckBoxMenuItem();
        jCheckBoxMenuItemDiferenciaCosinor = new JCheckBoxMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        jMenuItemManual = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        jTabbedPaneVariables.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPaneVariables.setAutoscrolls(true);
        jTabbedPaneVariables.setName("jTabbedPaneVariables"); // NOI18N
        // Every time the tab pane gains focus, the active individual's charts in
        // jPanelDatosFiltrados are redrawn.
        jTabbedPaneVariables.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPaneVariablesFocusGained(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(jTabbedPaneVariables, GroupLayout.DEFAULT_SIZE, 1673, Short.MAX_VALUE)
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jTabbedPaneVariables, GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE)
                .addContainerGap())
        );

        menuBar.setName("menuBar"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(CronobiologiaApp.class).getContext().getResourceMap(CronobiologiaView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        jMenuItemConjuntoIndividuos.setText(resourceMap.getString("jMenuItemConjuntoIndividuos.text")); // NOI18N
        jMenuItemConjuntoIndividuos.setName("jMenuItemConjuntoIndividuos"); // NOI18N
        jMenuItemConjuntoIndividuos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemConjuntoIndividuosActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemConjuntoIndividuos);

        // The map holds the @Action methods of this class for this instance. get returns the
        // Action whose key equals the method name, for example "ImportarIndividuo".
        ActionMap actionMap = Application.getInstance(CronobiologiaApp.class).getContext().getActionMap(CronobiologiaView.class, this);
        // setAction comes before setText, so the resource text replaces the name the action
        // supplied.
        jMenuItemImportar.setAction(actionMap.get("ImportarIndividuo")); // NOI18N
        jMenuItemImportar.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemImportar.setText(resourceMap.getString("jMenuItemImportar.text")); // NOI18N
        jMenuItemImportar.setName("jMenuItemImportar"); // NOI18N
        fileMenu.add(jMenuItemImportar);

        // "quit" is the exit action provided by the framework's Application class, not a method of
        // this view.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        windowMenu1.setText(resourceMap.getString("windowMenu1.text")); // NOI18N
        windowMenu1.setName("windowMenu1"); // NOI18N

        // The edit, export and window-related items are grouped under the OpenSwing WindowMenu
        // instance, whose text comes from the resource map.
        jMenuItemEdicionPeriodoSuenoEstandar.setAction(actionMap.get("showEditBox")); // NOI18N
        jMenuItemEdicionPeriodoSuenoEstandar.setText(resourceMap.getString("jMenuItemEditPSE.text")); // NOI18N
        jMenuItemEdicionPeriodoSuenoEstandar.setName("jMenuItemEditPSE"); // NOI18N
        windowMenu1.add(jMenuItemEdicionPeriodoSuenoEstandar);

        jMenuItemExportarInforme.setAction(actionMap.get("exportarInforme")); // NOI18N
        jMenuItemExportarInforme.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemExportarInforme.setText(resourceMap.getString("jMenuItemExportarInforme.text")); // NOI18N
        jMenuItemExportarInforme.setName("jMenuItemExportarInforme"); // NOI18N
        windowMenu1.add(jMenuItemExportarInforme);

        jMenuItemExportarTemperaturaFiltrada.setAction(actionMap.get("exportarTemperaturaFiltrada")); // NOI18N
        jMenuItemExportarTemperaturaFiltrada.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemExportarTemperaturaFiltrada.setText(resourceMap.getString("jMenuItemExportarTemperaturaFiltrada.text")); // NOI18N
        jMenuItemExportarTemperaturaFiltrada.setName("jMenuItemExportarTemperaturaFiltrada"); // NOI18N
        windowMenu1.add(jMenuItemExportarTemperaturaFiltrada);

        menuBar.add(windowMenu1);

        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N

        // Each toggle only forwards its key to mostrarSenal when activated. Its checked state is
        // managed by Swing itself.
        jCheckBoxMenuItemCosinor.setAction(actionMap.get("mostrarSenalCosinor")); // NOI18N
        jCheckBoxMenuItemCosinor.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_1, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemCosinor.setText(resourceMap.getString("jCheckBoxMenuItemCosinor.text")); // NOI18N
        jCheckBoxMenuItemCosinor.setName("jCheckBoxMenuItemCosinor"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemCosinor);

        jCheckBoxMenuItemFourier.setAction(actionMap.get("mostrarSenalFourier")); // NOI18N
        jCheckBoxMenuItemFourier.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_2, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemFourier.setText(resourceMap.getString("jCheckBoxMenuItemFourier.text")); // NOI18N
        jCheckBoxMenuItemFourier.setName("jCheckBoxMenuItemFourier"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemFourier);

        jCheckBoxMenuItemMeor.setAction(actionMap.get("mostrarSenalMesor")); // NOI18N
        jCheckBoxMenuItemMeor.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_3, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemMeor.setText(resourceMap.getString("jCheckBoxMenuItemMeor.text")); // NOI18N
        jCheckBoxMenuItemMeor.setName("jCheckBoxMenuItemMeor"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemMeor);

        jCheckBoxMenuItemTmpInicial.setAction(actionMap.get("mostrarSenalTmpInicial")); // NOI18N
        jCheckBoxMenuItemTmpInicial.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_4, java.awt.event.InputEvent.CTRL_MASK));
        // The initial-temperature and filtered-temperature toggles start checked. The other six
        // toggles start unchecked.
        jCheckBoxMenuItemTmpInicial.setSelected(true);
        jCheckBoxMenuItemTmpInicial.setText(resourceMap.getString("jCheckBoxMenuItemTmpInicial.text")); // NOI18N
        jCheckBoxMenuItemTmpInicial.setName("jCheckBoxMenuItemTmpInicial"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemTmpInicial);

        jCheckBoxMenuItemTmpFiltrada.setAction(actionMap.get("mostrarSenalTmpFiltrada")); // NOI18N
        jCheckBoxMenuItemTmpFiltrada.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_5, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemTmpFiltrada.setSelected(true);
        jCheckBoxMenuItemTmpFiltrada.setText(resourceMap.getString("jCheckBoxMenuItemTmpFiltrada.text")); // NOI18N
        jCheckBoxMenuItemTmpFiltrada.setName("jCheckBoxMenuItemTmpFiltrada"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemTmpFiltrada);

        jCheckBoxMenuItemEspectrograma.setAction(actionMap.get("mostrarEspectrograma")); // NOI18N
        jCheckBoxMenuItemEspectrograma.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_6, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemEspectrograma.setText(resourceMap.getString("jCheckBoxMenuItemEspectrograma.text")); // NOI18N
        jCheckBoxMenuItemEspectrograma.setName("jCheckBoxMenuItemEspectrograma"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemEspectrograma);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jMenu1.add(jSeparator2);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jMenu1.add(jSeparator1);

        jCheckBoxMenuItemPrimeraDerivada.setAction(actionMap.get("mostrarPrimeraDerivada")); // NOI18N
        jCheckBoxMenuItemPrimeraDerivada.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_7, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemPrimeraDerivada.setText(resourceMap.getString("jCheckBoxMenuItemPrimeraDerivada.text")); // NOI18N
        jCheckBoxMenuItemPrimeraDerivada.setName("jCheckBoxMenuItemPrimeraDerivada"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemPrimeraDerivada);

        jCheckBoxMenuItemDiferenciaCosinor.setAction(actionMap.get("mostrarDiferenciaCosinor")); // NOI18N
        jCheckBoxMenuItemDiferenciaCosinor.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_8, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemDiferenciaCosinor.setText(resourceMap.getString("jCheckBoxMenuItemDiferenciaCosinor.text")); // NOI18N
        jCheckBoxMenuItemDiferenciaCosinor.setName("jCheckBoxMenuItemDiferenciaCosinor"); // NOI18N
        jMenu1.add(jCheckBoxMenuItemDiferenciaCosinor);

        menuBar.add(jMenu1);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        // The item carries both the showAyudaBox action and a listener. The help window itself
        // opens through the binding that ponLaAyuda adds with enableHelpOnButton.
        jMenuItemManual.setAction(actionMap.get("showAyudaBox")); // NOI18N
        jMenuItemManual.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        jMenuItemManual.setText(resourceMap.getString("jMenuItemManual.text")); // NOI18N
        jMenuItemManual.setName("jMenuItemManual"); // NOI18N
        jMenuItemManual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemManualActionPerformed(evt);
            }
        });
        helpMenu.add(jMenuItemManual);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Horizontally, the message label sits at the left, a stretchable gap pushes the progress
        // bar and animation icon to the right, and the separator spans the width above them.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 1673, Short.MAX_VALUE)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(statusMessageLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1513, Short.MAX_VALUE)
                        .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusAnimationLabel)
                        .addContainerGap())))
        );
        // Vertically, a flexible gap sits on top, then the separator, then one baseline-aligned
        // row, so the status content stays at the bottom of the bar.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        // Hands the built components to the FrameView, which places them in the application's main
        // frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

    private void jTabbedPaneVariablesFocusGained(FocusEvent evt) {//GEN-FIRST:event_jTabbedPaneVariablesFocusGained
        // The active individual is null until an import succeeds. Nothing is redrawn in that case.
        Individuo i = Controlador.getInstancia().getIndividuoActivo();
        if (i != null) {
            jPanelDatosFiltrados.mostrarGraficos(i);
        }
    }//GEN-LAST:event_jTabbedPaneVariablesFocusGained

    private void jMenuItemConjuntoIndividuosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemConjuntoIndividuosActionPerformed
        /*
         * Método invocado cuando el usuario selecciona
         * el menú Conjunto de Individuos: importa cada
         * subdirectorio del directorio elegido
         */
        boolean cancelado = FileChooser();
        // Imports every direct subfolder of the chosen folder, one at a time. For example,
        // choosing datos that holds a, b and notas.txt imports datos/a and datos/b and skips the
        // file. Each failed subfolder shows its own error dialog and the loop moves on.
        // Controlador's directory stays on the parent, because importarIndividuo2 takes the path
        // as a parameter.
        if (cancelado == false) {
            String directorio = Controlador.getInstancia().getDirectorio();
            File f = new File(directorio);            
            String[] directorios = f.list();
            // File.list returns null when the path is not a readable directory. A length of 0 then
            // skips the loop.
            int longitud = directorios == null ? 0 : directorios.length;
            for(int j=0;j<longitud;j++){                
                f = new File(directorio + "" + File.separator + "" + directorios[j] + "" + File.separator);              
                if(f.isDirectory()){
                    importarIndividuo2(f.toString());
                }                               
            }
            
            // Agregando individuo a combobox
            jPanelFiltradoTemperatura.inicializarIndividuos();
        }
    }//GEN-LAST:event_jMenuItemConjuntoIndividuosActionPerformed

    private void jMenuItemManualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemManualActionPerformed
    }//GEN-LAST:event_jMenuItemManualActionPerformed


    /**
     * These fields are final and assigned in the constructor. The two Swing timers fire their
     * listeners on the event dispatch thread.
     */
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    // Icons for the busy animation in the status bar
    private final Icon[] busyIcons = new Icon[15];
    /**
     * Current frame of the busy animation. It is advanced by busyIconTimer and reset to 0 when a
     * task starts.
     */
    private int busyIconIndex = 0;
    /**
     * The dialogs are created lazily by their show actions and kept for reuse.
     */
    private JDialog aboutBox;
    private JDialog editBox;
    private JDialog ayudaBox;
    private JMenuItem jMenuItemConjuntoIndividuos;

    /**
     * df1 prints at least one integer digit and exactly five decimals, so 3.14159265 becomes
     * "3.14159". df pads to two digits, so 7 becomes "07".
     */
    private DecimalFormat df1 = new DecimalFormat("##0.00000");
    private DecimalFormat df = new DecimalFormat("00");

    private JCheckBoxMenuItem jCheckBoxMenuItemCosinor;
    private JCheckBoxMenuItem jCheckBoxMenuItemFourier;
    private JCheckBoxMenuItem jCheckBoxMenuItemMeor;
    private JCheckBoxMenuItem jCheckBoxMenuItemTmpFiltrada;
    private JCheckBoxMenuItem jCheckBoxMenuItemTmpInicial;
    private JCheckBoxMenuItem jCheckBoxMenuItemEspectrograma;

    private JCheckBoxMenuItem jCheckBoxMenuItemDiferenciaCosinor;
    private JCheckBoxMenuItem jCheckBoxMenuItemPrimeraDerivada;
    
    private JMenuItem jMenuItemImportar;
    private JMenuItem jMenuItemEdicionPeriodoSuenoEstandar;
    private JMenu jMenu1;
    private JTabbedPane jTabbedPaneVariables;
    private JPanel mainPanel;
    private JMenuItem jMenuItemExportarInforme;
    private JMenuItem jMenuItemExportarTemperaturaFiltrada;
    private JMenuBar menuBar;
    private JMenuItem jMenuItemManual;
    private JProgressBar progressBar;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    /**
     * Both panels are built when the field initializers run, before initComponents and
     * miInicializar. Those methods and every action rely on the panels being non-null.
     */
    private JPanelFiltradoTemperatura jPanelFiltradoTemperatura = new JPanelFiltradoTemperatura();
    private JPanelDatosFiltrados jPanelDatosFiltrados = new JPanelDatosFiltrados();
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private WindowMenu windowMenu1;
    // Ayuda
    private JDialog ayuda;

}
