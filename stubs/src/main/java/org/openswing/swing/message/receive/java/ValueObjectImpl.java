// Stand-in for OpenSwing's ValueObjectImpl: base class of value objects; clone() gives the shallow copy
// that grids and forms keep as the "old" record while it is edited.
package org.openswing.swing.message.receive.java;

public class ValueObjectImpl implements ValueObject, Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
