// Stand-in for OpenSwing's EditButton: the "编辑" button a Form or GridControl is linked to.
package org.openswing.swing.client;

import javax.swing.JButton;

public class EditButton extends JButton {

    public EditButton() {
        super("编辑");
    }
}
