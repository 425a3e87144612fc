/*
 * Opens a modal password-change dialog over the main window. The dialog is stored in the shared
 * MainMenu.dialog field before Escape is bound to MainMenu.closeListener, which hides and disposes
 * whatever that field holds at the time, so Escape closes this dialog. The panel receives the same
 * dialog.
 */
package cn.calnolix;

import com.calnolix.component.ChangePasswordPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class ChangePasswordListener implements ActionListener {

    private MainMenu mainMenu;

    ChangePasswordListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        ChangePasswordPanel panel = new ChangePasswordPanel(mainMenu.entityManagerFactory, mainMenu.dialog);
        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(450, 290);
        mainMenu.dialog.setModal(true);
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("更改密码");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        mainMenu.dialog.getRootPane().registerKeyboardAction(mainMenu.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The dialog is modal, so this call blocks until it is closed by Escape or by the panel.
        mainMenu.dialog.setVisible(true);
    }
}
