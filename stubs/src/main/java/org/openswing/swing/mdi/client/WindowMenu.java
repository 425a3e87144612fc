// Stand-in for OpenSwing's org.openswing.swing.mdi.client.WindowMenu (library not served): the
// callers use it only as a plain menu.
package org.openswing.swing.mdi.client;

import javax.swing.JMenu;

public class WindowMenu extends JMenu {
}
