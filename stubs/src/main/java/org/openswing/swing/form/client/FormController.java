// Stand-in for OpenSwing's FormController: the callbacks of a Form; subclasses override them.
package org.openswing.swing.form.client;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class FormController {

    /** The record to show, as a VOResponse (null: none). */
    public Response loadData(Class valueObjectClass) {
        return null;
    }

    public void loadDataCompleted(boolean error) {
    }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        return new VOResponse(newPersistentObject);
    }

    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }
}
