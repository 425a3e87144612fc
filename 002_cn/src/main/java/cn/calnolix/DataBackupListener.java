package cn.calnolix;

import com.calnolix.component.DataBackupPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Opens the backup dialog modally. Unlike most dialogs here, no Escape binding is registered.
 */
final class DataBackupListener implements ActionListener {

    private MainMenu _m;

    DataBackupListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        DataBackupPanel ce = new DataBackupPanel();
        _m.dialog = new JDialog(_m.mainWindow);
        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(450, 310);
        // pack() replaces the 450x310 size with the panel's preferred size.
        _m.dialog.pack();
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("备份数据库");
        _m.dialog.setModal(true);
        _m.dialog.setVisible(true);
    }
}
