// Stand-in for OpenSwing's SaveButton: the "保存" button a Form or GridControl is linked to.
package org.openswing.swing.client;

import javax.swing.JButton;

public class SaveButton extends JButton {

    public SaveButton() {
        super("保存");
    }
}
