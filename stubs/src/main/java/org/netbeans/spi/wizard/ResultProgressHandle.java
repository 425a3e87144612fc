// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// how a DeferredWizardResult running off the event thread reports progress, failure or its result.
package org.netbeans.spi.wizard;

public interface ResultProgressHandle {

    /** Shows the description and moves the progress bar to current of max. */
    void setProgress(String description, int current, int max);

    /** Ends the work with a message; with canNavigateBack the wizard returns to its last page. */
    void failed(String message, boolean canNavigateBack);

    /** Ends the work: a Summary is shown, any other object is the wizard's result. */
    void finished(Object result);
}
