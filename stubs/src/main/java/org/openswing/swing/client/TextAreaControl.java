// Stand-in for OpenSwing's TextAreaControl: a multi-line text area bound to an attribute (empty = null).
package org.openswing.swing.client;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Wrapping, scrolled text area; empty text reads as null, and read-only mode greys its background.
 */
public class TextAreaControl extends BaseInputControl {

    private final JTextArea area = new JTextArea(2, 20);

    public TextAreaControl() {
        area.setLineWrap(true);
        add(new JScrollPane(area));
    }

    @Override
    public Object getValue() {
        return area.getText().isEmpty() ? null : area.getText();
    }

    @Override
    public void setValue(Object value) {
        area.setText(value == null ? "" : value.toString());
        area.setCaretPosition(0);
    }

    @Override
    public void setControlEditable(boolean editable) {
        area.setEditable(editable);
        area.setBackground(UIManager.getColor(editable ? "TextArea.background" : "TextField.inactiveBackground"));
    }
}
