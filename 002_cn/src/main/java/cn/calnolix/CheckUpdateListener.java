/*
 * Creates an UpdateChecker owned by the main window, passing the "checkUpdate" argument, and
 * starts it; the checking itself and how results appear are up to UpdateChecker.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.calnolix.update.UpdateChecker;

final class CheckUpdateListener implements ActionListener {

	private MainMenu mainMenu;

    CheckUpdateListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {
    	UpdateChecker uc = new UpdateChecker(mainMenu.mainWindow, "checkUpdate");
    	uc.start();
        return;
    }
}
