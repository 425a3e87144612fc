// Stand-in for OpenSwing's GridDataLocator: where a GridControl reads its blocks of rows from.
// action: 0 previous block (startIndex = first row of the current block), 1 next block / first load /
// reload (startIndex = first row to read), 2 last block.
package org.openswing.swing.table.java;

import java.util.ArrayList;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;

public interface GridDataLocator {

    Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams);
}
