// Stand-in for OpenSwing's DeleteButton: the "删除" button a Form or GridControl is linked to.
package org.openswing.swing.client;

import javax.swing.JButton;

public class DeleteButton extends JButton {

    public DeleteButton() {
        super("删除");
    }
}
