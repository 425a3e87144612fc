// Stand-in for the NetBeans wizard library (org.netbeans.api.wizard, not served by any registry):
// shows a Wizard in a modal dialog and returns its result (null when cancelled).
package org.netbeans.api.wizard;

import java.awt.Rectangle;

import org.netbeans.spi.wizard.Wizard;

public final class WizardDisplayer {

    private WizardDisplayer() {
    }

    public static Object showWizard(Wizard wizard, Rectangle bounds) {
        return wizard.show(bounds);
    }
}
