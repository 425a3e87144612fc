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

/**
 * Builds the contact report for selectedCustomerId. The id is 0 if no customer was set.
 */
final class ContactManReportListener implements ActionListener {

    private MainMenu _m;

    ContactManReportListener(MainMenu parent) {
        super();
        _m = parent;
    }

    public final void actionPerformed(ActionEvent e) {

      System.out.println("=====selectedCustomerId:" + _m.selectedCustomerId);

      String jasperFile = "/reports/customer_contactman_report.jasper";
      String subRep = "/reports/customer_contactMan_rep.jasper";
      // The report receives this text as its "WhereClause" parameter.
      String whereClause = " WHERE C.CUSTOMER_ID =" + _m.selectedCustomerId;
      String title = "当前客户联系人报表";

      // A new progress dialog replaces the one in the shared field on every use.
      _m.progressDialog = new AboutDialog(_m.mainWindow);
      _m.progressDialog.setTitle(title);
      _m.progressDialog.getLabel().setText("系统正在导出报表，请稍候...");
      _m.progressDialog.getJButton2().setEnabled(false);

      _m.progressDialog.setJasperFile(jasperFile);


      try {

		// The subreport comes from the classpath and is passed as "subRep". If loading fails,
		// the catch shows the error instead of the dialog.
		JasperReport subrep;
		try (InputStream in = _m.getClass().getResourceAsStream(subRep)) {
			subrep = (JasperReport)JRLoader.loadObject(in);
		}
		Map parameters = new HashMap();
		parameters.put("subRep", subrep);
		parameters.put("WhereClause", whereClause);

        // Report generation starts before the dialog is made visible.
        _m.progressDialog.doGenRep(parameters);
        _m.progressDialog.setLocationRelativeTo(_m.mainWindow);
        _m.progressDialog.setVisible(true);

      }catch(Exception ex){
        ex.printStackTrace();
        JOptionPane.showMessageDialog(_m.mainWindow, "报表生成失败：" + ex.getMessage());
      }

    }
}
