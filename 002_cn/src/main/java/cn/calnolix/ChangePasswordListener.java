package cn.calnolix;

import com.calnolix.component.ChangePasswordPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Opens the password dialog modally. Unlike most panels here, the panel is given the dialog itself
 * rather than the main window.
 */
final class ChangePasswordListener implements ActionListener {

    private MainMenu _m;

    ChangePasswordListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        _m.dialog = new JDialog(_m.mainWindow);
        ChangePasswordPanel ce = new ChangePasswordPanel(_m.entityManagerFactory, _m.dialog);
        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(450, 290);
        _m.dialog.setModal(true);
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("更改密码");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _m.dialog.getRootPane().registerKeyboardAction(_m.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The dialog is modal, so setVisible returns only after it has been closed.
        _m.dialog.setVisible(true);
    }
}
