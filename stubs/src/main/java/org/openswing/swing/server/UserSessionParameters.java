// Stand-in for OpenSwing's UserSessionParameters: the (here empty) session data handed to QueryUtil.getSql.
package org.openswing.swing.server;

import java.io.Serializable;

public class UserSessionParameters implements Serializable {
}
