// Stand-in for OpenSwing's Response (the library is not served by any registry): base of every answer a
// controller or data locator gives to a grid, form or combo.
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

public abstract class Response implements Serializable {

    /** True only for an ErrorResponse. */
    public boolean isError() {
        return false;
    }

    /** The message of an ErrorResponse; null otherwise. */
    public String getErrorMessage() {
        return null;
    }
}
