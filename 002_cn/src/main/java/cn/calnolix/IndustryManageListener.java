/*
 * Opens the industry category management panel in a modal dialog owned by the main window and
 * stored in MainMenu.dialog. Escape is bound to MainMenu.closeListener, which acts on that field,
 * so the key closes the dialog just stored.
 */
package cn.calnolix;

import com.calnolix.component.IndustryManagePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class IndustryManageListener implements ActionListener {

    private MainMenu mainMenu;

    IndustryManageListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        IndustryManagePanel panel = new IndustryManagePanel();
        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(450, 350);
        mainMenu.dialog.setModal(true);
        // pack replaces the 450 by 350 size with the panel's preferred size.
        mainMenu.dialog.pack();
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("行业类别管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        mainMenu.dialog.getRootPane().registerKeyboardAction(mainMenu.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The call blocks until the dialog is closed, because it was made modal above.
        mainMenu.dialog.setVisible(true);
    }
}
