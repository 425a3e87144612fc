// Stand-in for OpenSwing's ValueObject: marker type of the rows of grids, forms and combos.
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

public interface ValueObject extends Serializable {
}
