package cn.calnolix;

import com.calnolix.component.IndustryManagePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Opens the industry category dialog modally. Escape closes it through the shared close listener.
 */
final class IndustryManageListener implements ActionListener {

    private MainMenu _m;

    IndustryManageListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        _m.dialog = new JDialog(_m.mainWindow);
        IndustryManagePanel ce = new IndustryManagePanel();
        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(450, 350);
        _m.dialog.setModal(true);
        // pack() replaces the 450x350 size set above with the panel's preferred size.
        _m.dialog.pack();
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("行业类别管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _m.dialog.getRootPane().registerKeyboardAction(_m.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        _m.dialog.setVisible(true);
    }
}
