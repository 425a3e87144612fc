/*
 * Opens the product website in the default browser; a malformed URI, an unsupported Desktop or a
 * browse failure is caught and ignored, so nothing is reported to the user.
 */
package cn.calnolix;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

final class VisitWebsiteListener implements ActionListener {

    VisitWebsiteListener(MainMenu parent) {
        super();
    }

    public final void actionPerformed(ActionEvent e) {
    	try{
    		URI uri = new URI("http://www.crm-vendor.example");
	    	Desktop.getDesktop().browse(uri);
    	}catch(Exception ex){
    		//do nothing, just ignore
    	}
        return;
    }
}
