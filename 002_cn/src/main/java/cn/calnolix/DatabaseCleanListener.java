/*
 * Opens the database cleanup panel in a modal dialog stored in MainMenu.dialog. The panel receives
 * that dialog, and its heading label is set to the same text as the dialog title. No Escape
 * binding is registered.
 */
package cn.calnolix;

import com.calnolix.component.DatabaseCleanPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DatabaseCleanListener implements ActionListener {

    private MainMenu mainMenu;

    DatabaseCleanListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        DatabaseCleanPanel panel = new DatabaseCleanPanel(mainMenu.dialog);
        panel.getJLabel1().setText("数据库清理");

        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(450, 310);
        // pack resizes the dialog to the panel's preferred size, replacing the 450 by 310 just
        // set.
        mainMenu.dialog.pack();
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("数据库清理");
        mainMenu.dialog.setModal(true);
        mainMenu.dialog.setVisible(true);
    }
}
