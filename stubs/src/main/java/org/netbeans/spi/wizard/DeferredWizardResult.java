// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// a result whose work the wizard runs on a thread of its own, with a progress bar, after Finish.
package org.netbeans.spi.wizard;

import java.util.Map;

public abstract class DeferredWizardResult {

    /** When true the wizard's cancel button calls abort() while start() runs. */
    final boolean canAbort;

    protected DeferredWizardResult(boolean canAbort) {
        this.canAbort = canAbort;
    }

    public abstract void start(Map settings, ResultProgressHandle progress);

    public void abort() {
    }
}
