// Stand-in for OpenSwing's VOListResponse: one block of value objects, whether more rows follow, and the
// row count the locator reports.
package org.openswing.swing.message.receive.java;

import java.util.List;

public class VOListResponse extends Response {

    private final List rows;
    private final boolean moreRows;
    private final int resultSetLength;

    public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
        this.rows = rows;
        this.moreRows = moreRows;
        this.resultSetLength = resultSetLength;
    }

    public List getRows() {
        return rows;
    }

    public boolean isMoreRows() {
        return moreRows;
    }

    public int getResultSetLength() {
        return resultSetLength;
    }
}
