/*
 * Opens the system option panel, built with the shared entity manager factory, in a 730 by 450
 * modal dialog owned by the main window. The dialog is stored in MainMenu.dialog before Escape is
 * bound to closeListener, which hides and disposes whatever that field holds.
 */
package cn.calnolix;

import com.calnolix.component.SystemOptionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class SystemOptionListener implements ActionListener {

    private MainMenu mainMenu;

    SystemOptionListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        SystemOptionPanel panel = new SystemOptionPanel(mainMenu.entityManagerFactory);
        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(730, 450);
        mainMenu.dialog.setModal(true);
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("系统基本选项管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        mainMenu.dialog.getRootPane().registerKeyboardAction(mainMenu.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The call blocks until the dialog is closed, since the dialog is modal.
        mainMenu.dialog.setVisible(true);
    }
}
