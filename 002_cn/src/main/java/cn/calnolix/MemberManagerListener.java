package cn.calnolix;

import com.calnolix.component.MemberManagerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Opens user and permission management as a modal child of the main window. Escape closes it
 * through the shared close listener.
 */
final class MemberManagerListener implements ActionListener {

    private MainMenu _m;

    MemberManagerListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {


        // Kept in the shared field because closeListener closes whatever dialog is stored there.
        _m.dialog = new JDialog(_m.mainWindow);
        MemberManagerPanel ce = new MemberManagerPanel(_m.entityManagerFactory, _m.mainWindow);
        _m.dialog.getContentPane().add(ce);
        _m.dialog.setSize(680, 480);
        _m.dialog.setModal(true);
        _m.dialog.setLocation(50,50);
        // This overrides the setLocation call just above.
        _m.dialog.setLocationRelativeTo(_m.mainWindow);
        _m.dialog.setTitle("系统用户及权限管理");
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _m.dialog.getRootPane().registerKeyboardAction(_m.closeListener,
                "command", k,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        _m.dialog.setVisible(true);
    }
}
