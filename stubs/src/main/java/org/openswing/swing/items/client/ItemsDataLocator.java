// Stand-in for OpenSwing's ItemsDataLocator: gives a ComboBoxVOControl its items, as a VOListResponse.
package org.openswing.swing.items.client;

import org.openswing.swing.message.receive.java.Response;

public abstract class ItemsDataLocator {

    public abstract Response loadData(Class valueObjectType);
}
