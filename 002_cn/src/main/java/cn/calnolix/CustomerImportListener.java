/*
 * Opens the customer import wizard. Any exception while building or showing it is printed and
 * reported in an error dialog with a null parent, so the message appears centred on screen rather
 * than over the main window.
 */
package cn.calnolix;

import com.calnolix.component.customer.CustomerImportWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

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
    		JOptionPane.showMessageDialog(null, "导入向导出错：" + ex.getMessage(), "导入客户数据", JOptionPane.ERROR_MESSAGE);
    	}
    }
}
