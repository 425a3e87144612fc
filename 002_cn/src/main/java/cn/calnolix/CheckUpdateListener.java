package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.calnolix.update.UpdateChecker;

final class CheckUpdateListener implements ActionListener {

	private MainMenu _m;

    CheckUpdateListener(MainMenu parent) {
        super();
        _m = parent;
    }

    /**
     * Passes the main window and the mode "checkUpdate" to UpdateChecker, then calls its start().
     */
    public final void actionPerformed(ActionEvent e) {
    	UpdateChecker uc = new UpdateChecker(_m.mainWindow, "checkUpdate");
    	uc.start();
        return;
    }
}
