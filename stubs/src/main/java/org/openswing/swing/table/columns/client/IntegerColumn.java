// Stand-in for OpenSwing's IntegerColumn: a whole-number attribute (Integer or Long property).
package org.openswing.swing.table.columns.client;

import javax.swing.SwingConstants;

public class IntegerColumn extends Column {

    @Override
    public Object parse(String text) throws Exception {
        return text.isEmpty() ? null : Long.valueOf(text);
    }

    @Override
    public int getAlignment() {
        return SwingConstants.RIGHT;
    }
}
