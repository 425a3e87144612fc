/*
 * Generates the contact report for one customer. It filters on MainMenu.selectedCustomerId, loads
 * the contact subreport from the classpath, and hands both to a new progress dialog that generates
 * the report and is then centred and shown over the main window. The new dialog replaces
 * MainMenu.progressDialog, and its second button is disabled while exporting. Failures while
 * loading or generating are printed and reported in a message box.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import com.calnolix.swingcomponent.AboutDialog;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

final class ContactManReportListener implements ActionListener {

    private MainMenu mainMenu;

    ContactManReportListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {

      System.out.println("=====selectedCustomerId:" + mainMenu.selectedCustomerId);

      String jasperFile = "/reports/customer_contactman_report.jasper";
      String subRep = "/reports/customer_contactMan_rep.jasper";
      // With selectedCustomerId 12 this gives " WHERE C.CUSTOMER_ID =12"; the id is 0 if
      // setSelectedCustomerId was never called.
      String whereClause = " WHERE C.CUSTOMER_ID =" + mainMenu.selectedCustomerId;
      String title = "当前客户联系人报表";

      mainMenu.progressDialog = new AboutDialog(mainMenu.mainWindow);
      mainMenu.progressDialog.setTitle(title);
      mainMenu.progressDialog.getLabel().setText("系统正在导出报表，请稍候...");
      mainMenu.progressDialog.getJButton2().setEnabled(false);

      mainMenu.progressDialog.setJasperFile(jasperFile);


      try {

		// The subreport comes from the classpath and is passed as "subRep". If loading fails,
		// the catch shows the error instead of the dialog.
		JasperReport subrep;
		try (InputStream in = mainMenu.getClass().getResourceAsStream(subRep)) {
			subrep = (JasperReport)JRLoader.loadObject(in);
		}
		Map parameters = new HashMap();
		parameters.put("subRep", subrep);
		parameters.put("WhereClause", whereClause);

        mainMenu.progressDialog.doGenRep(parameters);
        mainMenu.progressDialog.setLocationRelativeTo(mainMenu.mainWindow);
        mainMenu.progressDialog.setVisible(true);

      }catch(Exception ex){
        ex.printStackTrace();
        JOptionPane.showMessageDialog(mainMenu.mainWindow, "报表生成失败：" + ex.getMessage());
      }

    }
}
