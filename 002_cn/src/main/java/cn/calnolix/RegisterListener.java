/*
 * Shows the licence registration screen in a 580 by 380 modal dialog that cannot be resized. The
 * LicenseFrame content pane is moved into a dialog that has no owner and lives only in a local
 * variable. MainMenu.dialog and the Escape binding are therefore not involved, and the main window
 * is used only for centring.
 */
package cn.calnolix;

import com.calnolix.component.LicenseFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class RegisterListener implements ActionListener {

	private MainMenu mainMenu;

    RegisterListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {
    	JDialog registerDialog = new JDialog();
    	LicenseFrame lf = new LicenseFrame(registerDialog);
    	registerDialog.setContentPane(lf.getContentPane());
    	registerDialog.setModal(true);
    	registerDialog.setSize(580, 380);
    	registerDialog.setTitle("软件注册");
    	registerDialog.setResizable(false);
    	registerDialog.setLocationRelativeTo(mainMenu.mainWindow);
        registerDialog.setVisible(true);
    }
}
