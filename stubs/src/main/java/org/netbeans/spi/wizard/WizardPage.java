// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// one page of a wizard. The values of its named text fields, combos, toggle buttons and lists go
// into the settings map under the component's name.
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public class WizardPage extends JPanel {

    final String stepId;
    final String description;

    public WizardPage(String stepId, String description) {
        this.stepId = stepId;
        this.description = description;
    }

    /** A non-null message is shown and keeps the wizard from going on. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
        return new Wizard(pages, producer);
    }

    /** Puts the values of the named components inside c into settings. */
    static void collect(Container c, Map settings) {
        for (Component k : c.getComponents()) {
            String name = k.getName();
            if (name != null && k instanceof JTextComponent) {
                settings.put(name, ((JTextComponent) k).getText());
            } else if (name != null && k instanceof JComboBox) {
                settings.put(name, ((JComboBox) k).getSelectedItem());
            } else if (name != null && k instanceof JToggleButton) {
                settings.put(name, ((JToggleButton) k).isSelected());
            } else if (name != null && k instanceof JList) {
                settings.put(name, ((JList) k).getSelectedValue());
            } else if (k instanceof Container) {
                collect((Container) k, settings);
            }
        }
    }

    public interface WizardResultProducer {

        /** Called on Finish: a DeferredWizardResult is run, a Summary shown, anything else returned. */
        Object finish(Map settings) throws WizardException;

        /** Called on Cancel: true lets the wizard close. */
        boolean cancel(Map settings);
    }
}
