package cn.calnolix;

import com.calnolix.component.SystemOptionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Opens the system options dialog modally over the main window. Escape closes it, because
 * closeListener acts on the dialog stored in the shared field.
 */
final class SystemOptionListener implements ActionListener {

    private MainMenu _m;

    SystemOptionListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        _m.dialog = new JDialog(_m.mainWindow);
        SystemOptionPanel ce = new SystemOptionPanel(_m.entityManagerFactory);
        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(730, 450);
        _m.dialog.setModal(true);
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("系统基本选项管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _m.dialog.getRootPane().registerKeyboardAction(_m.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The dialog is modal, so setVisible returns only after it has been closed.
        _m.dialog.setVisible(true);
    }
}
