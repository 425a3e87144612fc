/*
 * Opens member and permission management in a 680 by 480 modal dialog kept in MainMenu.dialog. The
 * panel gets the entity manager factory and the main window rather than the dialog. Escape is
 * bound to closeListener, which closes whatever dialog that field holds, here this one.
 */
package cn.calnolix;

import com.calnolix.component.MemberManagerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class MemberManagerListener implements ActionListener {

    private MainMenu mainMenu;

    MemberManagerListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        MemberManagerPanel panel = new MemberManagerPanel(mainMenu.entityManagerFactory, mainMenu.mainWindow);
        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(680, 480);
        mainMenu.dialog.setModal(true);
        mainMenu.dialog.setLocation(50,50);
        // This overrides the (50,50) position set just before and centres the dialog on the main
        // window.
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("系统用户及权限管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        mainMenu.dialog.getRootPane().registerKeyboardAction(mainMenu.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        mainMenu.dialog.setVisible(true);
    }
}
