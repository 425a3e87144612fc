/*
 * Shows the customer statistics screen in a 780 by 600 modal dialog owned by the main window. A
 * CustomerStatisticFrame is created, and only its content pane is moved into the new dialog; the
 * frame window is not displayed by this code. The dialog is stored in MainMenu.dialog, so the
 * Escape binding to closeListener closes it.
 */
package cn.calnolix;

import com.calnolix.component.CustomerStatisticFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

final class CustomerStatisticListener implements ActionListener{
	private MainMenu mainMenu;
	
	CustomerStatisticListener(MainMenu parent){
		super();
		mainMenu = parent;
	}
	
	public final void actionPerformed(ActionEvent e){
		CustomerStatisticFrame csf;
	
		mainMenu.dialog = new JDialog(mainMenu.mainWindow);
		csf = new CustomerStatisticFrame();
		mainMenu.dialog.getContentPane().add(csf.getContentPane());
		mainMenu.dialog.setSize(780, 600);
		mainMenu.dialog.setLocationRelativeTo(mainMenu.mainWindow);
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        mainMenu.dialog.getRootPane().registerKeyboardAction(mainMenu.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

		mainMenu.dialog.setModal(true);
		// Blocks here until the dialog closes, because setModal was called before it is shown.
		mainMenu.dialog.setVisible(true);
	}
}
