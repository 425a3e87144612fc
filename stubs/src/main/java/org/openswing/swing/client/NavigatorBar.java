// Stand-in for OpenSwing's NavigatorBar: first / previous / next / last block buttons of a GridControl.
package org.openswing.swing.client;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Four paging buttons and a label; setState toggles first/previous and next/last as pairs,
 * initially all disabled.
 */
public class NavigatorBar extends JPanel {

    final JButton firstButton = new JButton("首页");
    final JButton previousButton = new JButton("上一页");
    final JButton nextButton = new JButton("下一页");
    final JButton lastButton = new JButton("末页");
    private final JLabel info = new JLabel();

    public NavigatorBar() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(firstButton);
        add(previousButton);
        add(nextButton);
        add(lastButton);
        add(info);
        setState(false, false, "");
    }

    void setState(boolean back, boolean forward, String text) {
        firstButton.setEnabled(back);
        previousButton.setEnabled(back);
        nextButton.setEnabled(forward);
        lastButton.setEnabled(forward);
        info.setText(text);
    }
}
