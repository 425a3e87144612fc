// Part of the OpenSwing stand-in: common base of the form controls bound to a value-object attribute.
package org.openswing.swing.client;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.openswing.swing.util.java.VOProperties;

public abstract class BaseInputControl extends JPanel {

    private String attributeName;

    protected BaseInputControl() {
        super(new BorderLayout());
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /** Editable in the insert and edit modes of the form. */
    public abstract void setControlEditable(boolean editable);

    /** Shows the value object's attribute (null: clears the control). */
    public void readFrom(Object vo) {
        setValue(vo == null ? null : VOProperties.get(vo, attributeName));
    }

    /** Writes the control's value into the value object's attribute. */
    public void writeTo(Object vo) {
        VOProperties.set(vo, attributeName, getValue());
    }
}
