// Stand-in for OpenSwing's ReloadButton: the "刷新" button a Form or GridControl is linked to.
package org.openswing.swing.client;

import javax.swing.JButton;

public class ReloadButton extends JButton {

    public ReloadButton() {
        super("刷新");
    }
}
