/*
 * Edits the standard sleep period with two HH:mm spinners and stores it in the Controlador
 * singleton. Every time the dialog is shown, cargar reloads the spinners from the controller, so
 * edits dropped with Cancelar never survive to the next opening. Aceptar converts each spinner
 * time to seconds since midnight through segundos and passes it to setHoraInicio and setHoraFin;
 * fecha does the reverse conversion when loading.
 */
package vista;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import modelo.Controlador;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Diálogo para editar el periodo de sueño estándar. Las horas se guardan en el Controlador en
 * segundos desde la medianoche, la misma unidad que los nodos de sueño. Aceptar las guarda;
 * Cancelar las deja como estaban.
 */
public class CronobiologiaEditBox extends JDialog {

    /**
     * Field initializers run before the constructor body, so both spinners exist when they are
     * added to the grid and when cargar sets their values.
     */
    JSpinner inicio = spinnerHora();
    JSpinner fin = spinnerHora();
    JButton aceptar, cancelar;

    public CronobiologiaEditBox(Frame parent, boolean modal) {
        super(parent, modal);
        ResourceMap r = Application.getInstance(CronobiologiaApp.class).getContext().getResourceMap(CronobiologiaEditBox.class);
        setTitle(r.getString("title"));
        JPanel campos = new JPanel(new GridLayout(2, 2, 8, 4));
        campos.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        campos.add(new JLabel(r.getString("inicioLabel.text")));
        campos.add(inicio);
        campos.add(new JLabel(r.getString("finLabel.text")));
        campos.add(fin);

        aceptar = new JButton(r.getString("aceptar.text"));
        // Saves both times before hiding; hiding goes through the overridden setVisible, which
        // reloads only when the argument is true.
        aceptar.addActionListener(e -> {
            Controlador.getInstancia().setHoraInicio(segundos(inicio));
            Controlador.getInstancia().setHoraFin(segundos(fin));
            setVisible(false);
        });
        cancelar = new JButton(r.getString("cancelar.text"));
        cancelar.addActionListener(e -> setVisible(false));
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(aceptar);
        botones.add(cancelar);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(aceptar);
        // Loads the values once before pack so the layout is sized with real times in the
        // spinners.
        cargar();
        pack();
    }

    /** Al mostrarse parte de las horas guardadas (23:00 a 07:00 si aún no hay). */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            cargar();
        }
        super.setVisible(b);
    }

    private void cargar() {
        Double hi = Controlador.getInstancia().getHoraInicio();
        Double hf = Controlador.getInstancia().getHoraFin();
        // A null hour means none has been saved yet; 23 * 3600 = 82800 s gives 23:00 and 7 * 3600
        // = 25200 s gives 07:00.
        inicio.setValue(fecha(hi == null ? 23 * 3600 : hi));
        fin.setValue(fecha(hf == null ? 7 * 3600 : hf));
    }

    private static JSpinner spinnerHora() {
        JSpinner s = new JSpinner(new SpinnerDateModel());
        // The DateEditor shows and edits only hours and minutes; the date part of the Date value
        // is never displayed.
        s.setEditor(new JSpinner.DateEditor(s, "HH:mm"));
        return s;
    }

    /**
     * Starts from a cleared Calendar (midnight of 1 January 1970 in the default time zone) and
     * adds the seconds, so 82800 becomes a Date whose time of day is 23:00; the fraction of a
     * second is dropped by the int cast.
     */
    private static Date fecha(double segundos) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.add(Calendar.SECOND, (int) segundos);
        return c.getTime();
    }

    /**
     * Reads only the hour and minute of the spinner's Date, ignoring the date and any seconds;
     * 07:30 gives 7·3600 + 30·60 = 27000.0.
     */
    private static Double segundos(JSpinner s) {
        Calendar c = Calendar.getInstance();
        c.setTime((Date) s.getValue());
        return (double) (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60);
    }
}
