/*
 * Prints envelopes for customers through a fresh progress dialog stored in
 * MainMenu.progressDialog. Before generating, the member's group is looked up. If that group's
 * own-customers-only flag is 1, the report is limited to the member's own customers; otherwise
 * WhereClause is passed as an empty string. The dialog then generates, is centred, titled and
 * shown.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import com.calnolix.entity.MemberGroup;
import com.calnolix.swingcomponent.AboutDialog;

final class CustomerLetterListener implements ActionListener {

    private MainMenu mainMenu;

    CustomerLetterListener(MainMenu parent) {
        super();
        mainMenu = parent;
    }

    public final void actionPerformed(ActionEvent e) {

      String jasperFile = "/reports/customer_letter_report.jasper";
      String title = "当前客户信封打印";
      mainMenu.progressDialog = new AboutDialog(mainMenu.mainWindow);
      mainMenu.progressDialog.getLabel().setText("系统正在导出报表，请稍候...");
      mainMenu.progressDialog.getJButton2().setEnabled(false);
      String whereClause="";

      mainMenu.progressDialog.setJasperFile(jasperFile);
      Map parameters = new HashMap();

      //---考虑是否仅仅导出“我”的客户时
      boolean viewOwnCustomerOnly = false;
      // userGroup is boxed to Long for the lookup; if findById returns null, the call on currGroup
      // two lines down throws.
      MemberGroup currGroup = mainMenu.memberGroupService.findById(new Long(mainMenu.userGroup));
      System.out.println("currGroup:" + currGroup);

      if (currGroup.getViewOwnCustomerOnly().intValue() == 1) {
        viewOwnCustomerOnly = true;
      }
      if (viewOwnCustomerOnly) {
        // With memberLoginId 7 this gives " WHERE C.CONTACT_BY_EMPNO =7".
        whereClause = whereClause + " WHERE C.CONTACT_BY_EMPNO =" + mainMenu.memberLoginId;
      }

      parameters.put("WhereClause", whereClause);

        mainMenu.progressDialog.doGenRep(parameters);
      mainMenu.progressDialog.setLocationRelativeTo(mainMenu.mainWindow);
      mainMenu.progressDialog.setTitle(title);
      mainMenu.progressDialog.setVisible(true);

    }
}
