// Stand-in for OpenSwing's InsertButton: the "新增" button a Form or GridControl is linked to.
package org.openswing.swing.client;

import javax.swing.JButton;

public class InsertButton extends JButton {

    public InsertButton() {
        super("新增");
    }
}
