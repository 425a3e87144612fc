/*
 * Ends the JVM with exit status 0 as soon as its menu item fires; the MainMenu argument is not
 * kept.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

    ExitListener(MainMenu parent) {
        super();
    }

    public final void actionPerformed(ActionEvent e) {
            System.exit(0);
    }
}
