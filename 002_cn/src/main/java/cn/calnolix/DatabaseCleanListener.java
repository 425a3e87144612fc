package cn.calnolix;

import com.calnolix.component.DatabaseCleanPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Opens the cleanup dialog modally. The panel is given the dialog itself, and no Escape binding is
 * registered.
 */
final class DatabaseCleanListener implements ActionListener {

    private MainMenu _m;

    DatabaseCleanListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        _m.dialog = new JDialog(_m.mainWindow);
        DatabaseCleanPanel ce = new DatabaseCleanPanel(_m.dialog);
        ce.getJLabel1().setText("数据库清理");

        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(450, 310);
        // pack() replaces the 450x310 size with the panel's preferred size.
        _m.dialog.pack();
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("数据库清理");
        _m.dialog.setModal(true);
        _m.dialog.setVisible(true);
    }
}
