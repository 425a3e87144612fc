package cn.calnolix;

import com.calnolix.component.CustomerStatisticFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Shows the statistics view in a modal dialog. Escape closes it through the shared close listener.
 */
final class CustomerStatisticListener implements ActionListener{
	private MainMenu _m;
	
	CustomerStatisticListener(MainMenu parent){
		super();
		_m = parent;
	}
	
	public final void actionPerformed(ActionEvent e){
		CustomerStatisticFrame csf;
	
		_m.dialog = new JDialog(_m.mainWindow);
		csf = new CustomerStatisticFrame();
		// Only the frame's content pane is moved into the dialog; the frame itself is never shown.
		_m.dialog.getContentPane().add(csf.getContentPane());
		_m.dialog.setSize(780, 600);
		_m.dialog.setLocationRelativeTo(_m.mainWindow);
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _m.dialog.getRootPane().registerKeyboardAction(_m.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

		_m.dialog.setModal(true);
		_m.dialog.setVisible(true);
	}
}
