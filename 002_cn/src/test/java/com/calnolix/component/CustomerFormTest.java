/*
 * Drives the customer editing dialog that is opened from the main window's customer panel. Setup
 * seeds 49 customers, so the first test's save brings the total to 50 and the next save must be
 * refused with a message. The tests run in the declared order and share one database and window.
 * Buttons that open the dialog are pressed through invokeLater instead of onEdt, so the test
 * thread stays free to wait for the dialog with awaitDialog even if the click does not return
 * until the dialog closes.
 */
package com.calnolix.component;

import static com.calnolix.ScreenTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.calnolix.MainWin;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.Customer;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.openswing.swing.client.BaseInputControl;
import org.openswing.swing.client.ComboBoxVOControl;

/** New customer (and the limit of 50 while unregistered), edit and delete */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CustomerFormTest {

    /**
     * JUnit fills this static field once for the class, so both tests share the same database
     * files.
     */
    @TempDir
    static Path dir;
    static MainWin win;
    static CustomerFrame frame;

    @BeforeAll
    static void data() throws Exception {
        // The database is set first, then the dialog closer, then the login; the seed rows and the
        // main window come only after that.
        useDatabase(dir);
        answerDialogs();
        login("admin", "123456");
        // Seeds 49 rows, one short of the 50 that the first test reaches.
        for (int i = 1; i <= 49; i++) {
            Customer c = new Customer();
            c.setCustomerName("老客户" + i);
            persist(c);
        }
        win = new MainWin(com.jgoodies.a.a.a.a());
        frame = win.getMainContentTab().getCustomerPanel();
    }

    /**
     * Sets the value on every input control bound to the attribute, not only the first; an unknown
     * attribute changes nothing.
     */
    static void set(CustomerDetailFrame form, String attribute, Object value) {
        for (BaseInputControl c : findAll(form, BaseInputControl.class)) {
            if (attribute.equals(c.getAttributeName())) {
                c.setValue(value);
            }
        }
    }

    static Customer stored(String name) {
        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            List<Customer> found = em.createQuery("select c from Customer c where c.customerName = ?1", Customer.class)
                    .setParameter(1, name).getResultList();
            // Returns null when no customer has the name, which the delete check relies on; with
            // duplicate names the first result wins.
            return found.isEmpty() ? null : found.get(0);
        } finally {
            em.close();
        }
    }

    @Test
    @Order(1)
    void newCustomerCreatesTypedLookupsAndTheFiftyFirstIsRefused() throws Exception {
        SwingUtilities.invokeLater(() -> click(frame.getContentPane(), "新增客户"));
        JDialog dialog = awaitDialog("客户详细资料编辑");
        CustomerDetailFrame form = find(dialog.getContentPane(), CustomerDetailFrame.class);
        onEdt(() -> {
            set(form, "customerName", "新客户");
            // The form's first ComboBoxVOControl receives customer type 2, which the assertion
            // reads back through getCustomerType.
            find(form, ComboBoxVOControl.class).setValue(2L);
            // The names typed here match no existing lookup rows, so the assertion checks that the
            // save stores them as a new country, industry, province and city.
            form.getCountryComboBox().setSelectedItem("新国家");
            form.getIndustryJComboBox().setSelectedItem("新行业");
            form.getProvJComboBox().setSelectedItem("新省");
            form.getCityJComboBox().setSelectedItem("新市");
            click(form, "保存");
        });
        Customer c = stored("新客户");
        assertEquals(List.of(2L, "新国家", "新行业", "新省", "新市"), List.of(c.getCustomerType(),
                c.getCountry().getCountryName(), c.getCustIndustry().getIndusName(),
                c.getCustProvince().getProvName(), c.getCustCity().getCityName()));
        // 49 seeded rows plus the one just saved make 50.
        assertEquals(50, count("Customer"));

        // The form is cleared for a new entry and saved again; the refusal message is caught by
        // the closer thread, and the count must stay at 50.
        onEdt(() -> {
            click(form, "新增");
            set(form, "customerName", "第51个客户");
            click(form, "保存");
        });
        awaitMessage("添加客户数量已经超过最大值");
        assertEquals(50, count("Customer"));
        onEdt(() -> dialog.dispose());
    }

    @Test
    @Order(2)
    void doubleClickEditsKeepingFaxAndSourceThenDeletes() throws Exception {
        JTable table = find(frame.getCustomerGrid(), JTable.class);
        // Reloads first so that row 0 reflects the data the first test left.
        onEdt(() -> frame.reloadData());
        String name = ((Customer) frame.getCustomerGrid().getVOListTableModel().getObjectForRow(0)).getCustomerName();
        SwingUtilities.invokeLater(() -> {
            Rectangle r = table.getCellRect(0, 0, true);
            // A single MOUSE_CLICKED event with a click count of 2, placed 5 pixels inside the
            // first cell, acts as a double click on row 0.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
        });
        JDialog dialog = awaitDialog("客户详细资料编辑");
        CustomerDetailFrame form = find(dialog.getContentPane(), CustomerDetailFrame.class);
        onEdt(() -> {
            // The form is switched into edit mode before the fields are set.
            click(form, "编辑");
            set(form, "tel", "020-1");
            set(form, "fax", "020-2");
            set(form, "sourceFrom", "展会");
            click(form, "保存");
        });
        Customer c = stored(name);
        assertEquals(Arrays.asList("020-1", "020-2", "展会"), Arrays.asList(c.getTel(), c.getFax(), c.getSourceFrom()));
        // Deleting from the same dialog must remove the row, so stored then returns null.
        onEdt(() -> click(form, "删除"));
        assertNull(stored(name));
        onEdt(() -> dialog.dispose());
    }
}
