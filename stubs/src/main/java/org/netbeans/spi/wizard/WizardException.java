// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// the checked exception a WizardResultProducer may throw from finish(); the wizard shows its message.
package org.netbeans.spi.wizard;

public class WizardException extends Exception {

    public WizardException(String message) {
        super(message);
    }
}
