/*
 * Opens the database backup panel in a modal dialog that is owned by the main window and stored in
 * MainMenu.dialog. Unlike most other dialogs opened from the menu, no Escape binding is registered
 * for it.
 */
package cn.calnolix;

import com.calnolix.component.DataBackupPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DataBackupListener implements ActionListener {

    private MainMenu mainMenu;

    DataBackupListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        DataBackupPanel panel = new DataBackupPanel();
        mainMenu.dialog = new JDialog(mainMenu.mainWindow);
        mainMenu.dialog.getContentPane().add(panel);
        mainMenu.dialog.setSize(450, 310);
        // pack replaces the 450 by 310 size set above with the panel's preferred size.
        mainMenu.dialog.pack();
        mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.dialog.setTitle("备份数据库");
        mainMenu.dialog.setModal(true);
        mainMenu.dialog.setVisible(true);
    }
}
