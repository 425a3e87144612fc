/*
 * Opens the online help page in the default browser; any failure, such as a platform where Desktop
 * browsing is unsupported, is silently ignored.
 */
package cn.calnolix;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

final class OnlineHelpListener implements ActionListener {

	OnlineHelpListener(MainMenu parent){}
	
	public final void actionPerformed(ActionEvent e) {
		try{
			URI helpUri = new URI("http://www.crm-vendor.example/crm-help/");
			Desktop.getDesktop().browse(helpUri);
		}catch(Exception ex){
			//ignore the exception
		}
		return;
	}
}
