package vista;

import java.awt.Window;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Clase principal de la aplicación
 */
public class CronobiologiaApp extends SingleFrameApplication {
	
	/** Logger de la aplicación (TRAZAS), con el nombre de CronobiologiaView */
    static Logger logger = Logger.getLogger(CronobiologiaView.class.getName()); // Objeto log de clase
    
	private JList jListCrono = new JList();
	private DefaultListModel modelo = new DefaultListModel();

    /**
     * At startup configure log4j and create and show the main frame
     * of the application.
     */
    @Override 
    
    protected void startup() {
    	
    	// Configuramos log4J
    	PropertyConfigurator.configure("CronobiologiaView.properties");
    	// log4j is configured before the view is built, so the view gets this logger with the
    	// settings already loaded. The properties file path is relative to the working directory.
    	show (new CronobiologiaView(this,logger));
       
    }

    /**
     * Windows shown in our application come fully initialized from the
     * GUI builder, so no additional configuration is needed here.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of CronobiologiaApp
     */
    public static CronobiologiaApp getApplication() {
        // Returns the single instance that launch created. Views reach the application through it.
        return Application.getInstance(CronobiologiaApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the instance and runs startup on the Swing event dispatch thread.
        launch(CronobiologiaApp.class, args);
    }
}
