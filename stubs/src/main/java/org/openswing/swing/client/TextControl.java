// Stand-in for OpenSwing's TextControl: a one-line text field bound to an attribute (empty = null).
package org.openswing.swing.client;

import javax.swing.JTextField;

import org.openswing.swing.util.java.VOProperties;

/**
 * Text field whose empty text reads as null; shown values are converted to String.
 */
public class TextControl extends BaseInputControl {

    private final JTextField field = new JTextField();

    public TextControl() {
        add(field);
    }

    @Override
    public Object getValue() {
        return field.getText().isEmpty() ? null : field.getText();
    }

    @Override
    public void setValue(Object value) {
        field.setText(value == null ? "" : (String) VOProperties.convert(value, String.class));
        field.setCaretPosition(0);
    }

    @Override
    public void setControlEditable(boolean editable) {
        field.setEditable(editable);
    }
}
