package cn.calnolix;

import com.calnolix.component.customer.CustomerImportWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the import wizard apart from the menu's dialog field.
 */
final class CustomerImportListener implements ActionListener {

    CustomerImportListener(MainMenu parent) {
        super();
    }

    public final void actionPerformed(ActionEvent e) {

    	try {
			CustomerImportWizard cmw = new CustomerImportWizard();
			cmw.showWizard();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
}
