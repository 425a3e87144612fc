// Stand-in for OpenSwing's DecimalColumn: a decimal attribute (Double or BigDecimal property).
package org.openswing.swing.table.columns.client;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

public class DecimalColumn extends Column {

    @Override
    public String format(Object value) {
        return value == null ? "" : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    }

    @Override
    public Object parse(String text) throws Exception {
        return text.isEmpty() ? null : new BigDecimal(text);
    }

    @Override
    public int getAlignment() {
        return SwingConstants.RIGHT;
    }
}
