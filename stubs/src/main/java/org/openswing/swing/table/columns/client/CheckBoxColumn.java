// Stand-in for OpenSwing's CheckBoxColumn: a Boolean attribute, or an Integer one holding 1/0, as a check box.
package org.openswing.swing.table.columns.client;

public class CheckBoxColumn extends Column {

    /** The cell's Boolean for a Boolean or a number (non-zero = checked). */
    public static Boolean checked(Object value) {
        return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.TRUE.equals(value);
    }
}
