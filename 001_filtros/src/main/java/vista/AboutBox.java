/*
 * Builds a modal About dialog whose texts all come from the AboutBox resource map of the running
 * CronobiologiaApp instance. The constructor stacks the bold title, the description and a
 * two-column grid of label/value rows, then a right-aligned close button wired through the
 * application's action map to closeAboutBox, which disposes the dialog.
 */
package vista;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.ResourceMap;

/**
 * Ventana "Acerca de": título, versión, autor, web y descripción de la aplicación.
 * Lee su propio ResourceMap, porque CronobiologiaApp.configureWindow no inyecta recursos.
 */
public class AboutBox extends JDialog {

    public AboutBox(Frame parent) {
        super(parent, true);
        ApplicationContext contexto = Application.getInstance(CronobiologiaApp.class).getContext();
        ResourceMap r = contexto.getResourceMap(AboutBox.class);
        setTitle(r.getString("title"));

        JPanel cabecera = new JPanel(new BorderLayout(0, 8));
        JLabel titulo = new JLabel(r.getString("Application.title"));
        titulo.setFont(titulo.getFont().deriveFont(Font.BOLD, 18f));
        cabecera.add(titulo, BorderLayout.NORTH);
        // The "<html>" prefix makes the JLabel render the description as HTML rather than as a
        // single plain line.
        cabecera.add(new JLabel("<html>" + r.getString("Application.description")), BorderLayout.CENTER);

        JPanel datos = new JPanel(new GridLayout(0, 2, 8, 4));
        // Each key yields one grid row: the caption from "<key>Label.text" and the value from
        // "Application.<key>", so "version" reads versionLabel.text and Application.version.
        for (String clave : new String[] {"version", "vendor", "homepage"}) {
            datos.add(new JLabel(r.getString(clave + "Label.text")));
            datos.add(new JLabel(r.getString("Application." + clave)));
        }
        cabecera.add(datos, BorderLayout.SOUTH);
        cabecera.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        // The @Action method closeAboutBox is looked up by name in this class's action map, so the
        // button takes its text and behaviour from that action.
        JButton cerrar = new JButton(contexto.getActionMap(AboutBox.class, this).get("closeAboutBox"));
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(cerrar);
        getContentPane().add(cabecera, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        // As the default button, pressing Enter anywhere in the dialog closes it.
        getRootPane().setDefaultButton(cerrar);
        setResizable(false);
        pack();
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }
}
