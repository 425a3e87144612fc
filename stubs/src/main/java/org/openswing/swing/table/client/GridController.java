// Stand-in for OpenSwing's GridController: the callbacks a GridControl makes; subclasses override them.
package org.openswing.swing.table.client;

import java.util.ArrayList;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class GridController {

    /** Double click on a row in read-only mode. */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /** Save in edit mode; the default accepts the rows as they are. */
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /** Save in insert mode; the default accepts the rows as they are. */
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        return new VOListResponse(newValueObjects, false, newValueObjects.size());
    }

    /** Delete of the selected rows; the default accepts it. */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /** Fills the defaults of a row just created by the Insert button. */
    public void createValueObject(ValueObject valueObject) throws Exception {
    }

    /** The selected row changed (-1: none). */
    public void rowChanged(int rowNumber) {
    }
}
