/*
 * Starts the real Swing application in the test JVM, waits for its main frame and drives it
 * through its menus, checking menu and tab layout, exit requests, the about box, the standard
 * sleep-period dialog and the help set. The frame, the application and the exit counter are static
 * and set up once, so every test works on the same window. Dialogs are opened with invokeLater and
 * found by polling, since they appear asynchronously.
 */
package vista;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventObject;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.help.HelpSet;
import javax.swing.*;

import modelo.Controlador;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Arranca la aplicación en este proceso (bajo xvfb) y la usa por sus menús. */
class CronobiologiaAppTest {

    static JFrame ventana;
    static CronobiologiaApp app;
    /**
     * Tests read how much this count changes, not its absolute value.
     */
    static int salidas = 0;

    @BeforeAll
    static void arrancar() throws Exception {
        CronobiologiaApp.main(new String[0]);
        // Polls until a showing frame named mainFrame exists.
        ventana = (JFrame) esperar(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && "mainFrame".equals(f.getName())).findFirst().orElse(null));
        app = CronobiologiaApp.getApplication();
        // Cuenta las peticiones de salida y las rechaza, para que la JVM de las pruebas siga viva.
        app.addExitListener(new Application.ExitListener() {
            public boolean canExit(EventObject e) {
                salidas++;
                return false;
            }

            public void willExit(EventObject e) {
            }
        });
    }

    @Test
    void arrancaConMenusYPestanasYCerrarLaVentanaTermina() throws Exception {
        assertSame(ventana, app.getMainFrame());
        assertTrue(app.getMainView() instanceof CronobiologiaView);
        JMenuBar barra = ventana.getJMenuBar();
        String[] menus = {"fileMenu", "windowMenu1", "jMenu1", "helpMenu"};
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], barra.getMenu(i).getName());
        }
        // The third menu, jMenu1, is labelled Señales.
        assertEquals("Señales", barra.getMenu(2).getText());
        JTabbedPane pestanas = (JTabbedPane) buscar(ventana, c -> c instanceof JTabbedPane);
        assertEquals("FiltradoTemperatura", pestanas.getTitleAt(0));
        assertEquals("DatosFiltrados", pestanas.getTitleAt(1));
        assertNotNull(buscar(ventana, c -> "statusPanel".equals(c.getName())));

        int antes = salidas;
        // invokeAndWait returns only after the close event has been handled on the event thread,
        // so the counter can be checked at once.
        SwingUtilities.invokeAndWait(() -> ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING)));
        assertEquals(antes + 1, salidas);
        // The exit menu item reaches the same exit listener and adds a second request.
        SwingUtilities.invokeAndWait(() -> item("exitMenuItem").doClick());
        assertEquals(antes + 2, salidas);
    }

    @Test
    void acercaDe() throws Exception {
        // Posting the click with invokeLater leaves the test thread free to poll for the box while
        // it opens.
        SwingUtilities.invokeLater(() -> item("aboutMenuItem").doClick());
        AboutBox caja = (AboutBox) esperar(() -> mostrada(AboutBox.class));
        assertSame(ventana, caja.getOwner());
        assertEquals("Acerca de...", item("aboutMenuItem").getText());
        assertNotNull(buscar(caja, c -> c instanceof JLabel && "1.0".equals(((JLabel) c).getText())));
        JButton cerrar = (JButton) buscar(caja, c -> c instanceof JButton);
        SwingUtilities.invokeAndWait(cerrar::doClick);
        assertFalse(caja.isShowing());
    }

    @Test
    void periodoSuenoEstandar() throws Exception {
        Controlador c = Controlador.getInstancia();
        CronobiologiaEditBox caja = abrirEdicion();
        assertSame(ventana, caja.getOwner());
        SwingUtilities.invokeAndWait(() -> {
            // 22:30 is 22 · 3600 + 30 · 60 = 81000 s after midnight.
            caja.inicio.setValue(hora(22, 30));
            caja.aceptar.doClick();
        });
        // Waits for the box to close; the callable returns non-null only once it is hidden.
        esperar(() -> caja.isShowing() ? null : caja);
        assertEquals(81000.0, c.getHoraInicio());
        // The end field was not touched and reads 7 h in seconds.
        assertEquals(7 * 3600.0, c.getHoraFin());

        // The returned box is ignored; the steps below use caja again, so they depend on the menu
        // showing that same dialog.
        abrirEdicion();
        SwingUtilities.invokeAndWait(() -> {
            caja.inicio.setValue(hora(1, 0));
            caja.cancelar.doClick();
        });
        // Cancelling drops the 1:00 value, so the start is still 81000.
        assertEquals(81000.0, c.getHoraInicio());
    }

    @Test
    void ayudaCargaIndexYF1EnLaVentana() throws Exception {
        // ayuda/help_set.hs is resolved against the working directory.
        HelpSet hs = new HelpSet(getClass().getClassLoader(), new File("ayuda/help_set.hs").toURI().toURL());
        assertTrue(hs.getCombinedMap().isValidID("index", hs));
        // F1 must be bound for when any component inside the content pane has focus.
        InputMap teclas = ((JComponent) ventana.getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        assertNotNull(teclas.get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)));
    }

    static CronobiologiaEditBox abrirEdicion() throws Exception {
        SwingUtilities.invokeLater(() -> item("jMenuItemEditPSE").doClick());
        return (CronobiologiaEditBox) esperar(() -> mostrada(CronobiologiaEditBox.class));
    }

    static java.util.Date hora(int h, int m) {
        Calendar k = Calendar.getInstance();
        // clear() unsets every field, so the Date carries only the hour and minute on the
        // calendar's base day.
        k.clear();
        k.set(Calendar.HOUR_OF_DAY, h);
        k.set(Calendar.MINUTE, m);
        return k.getTime();
    }

    static Window mostrada(Class<?> clase) {
        // Returns null when no such window is showing, which lets esperar keep polling.
        return Arrays.stream(Window.getWindows()).filter(w -> clase.isInstance(w) && w.isShowing()).findFirst().orElse(null);
    }

    static JMenuItem item(String nombre) {
        JMenuBar barra = ventana.getJMenuBar();
        for (int i = 0; i < barra.getMenuCount(); i++) {
            // Only the direct items of each top-level menu are searched, not items inside
            // submenus; null comes back if none has the name.
            for (Component c : barra.getMenu(i).getMenuComponents()) {
                if (nombre.equals(c.getName())) {
                    return (JMenuItem) c;
                }
            }
        }
        return null;
    }

    static Component buscar(Container raiz, Predicate<Component> p) {
        for (Component c : raiz.getComponents()) {
            // Depth-first: a matching component is returned without looking inside it, otherwise
            // containers are searched recursively.
            Component r = p.test(c) ? c : c instanceof Container ? buscar((Container) c, p) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    static <T> T esperar(Callable<T> cond) throws Exception {
        // Up to 200 tries 50 ms apart, about 10 s, before the test fails.
        for (int i = 0; i < 200; i++) {
            T t = cond.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("tiempo agotado");
    }
}
