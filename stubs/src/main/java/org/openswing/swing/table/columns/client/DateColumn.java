// Stand-in for OpenSwing's DateColumn: a date attribute, shown and typed as yyyy-MM-dd.
package org.openswing.swing.table.columns.client;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

public class DateColumn extends Column {

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        return f;
    }

    @Override
    public String format(Object value) {
        return value instanceof Date ? format().format((Date) value) : super.format(value);
    }

    @Override
    public Object parse(String text) throws Exception {
        return text.isEmpty() ? null : format().parse(text);
    }

    @Override
    public int getAlignment() {
        return SwingConstants.CENTER;
    }
}
