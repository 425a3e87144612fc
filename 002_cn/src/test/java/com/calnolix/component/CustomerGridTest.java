/*
 * Checks the customer list grid and the six detail grids under it against 47 seeded customers: C01
 * to C45 assigned to admin, plus Z1 and Z2 assigned to a second user whose group may see only its
 * own customers. The first test pages through the list, sorts it through header clicks, and then
 * calls the grid controller directly under the second user's login to see which rows that user
 * gets. The second test selects rows to reload the detail grids and then adds, edits and deletes a
 * contact person. Both tests share the static window, grid and database, and their order is not
 * declared.
 */
package com.calnolix.component;

import static com.calnolix.ScreenTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.calnolix.MainWin;

import com.calnolix.bean.CustomerBean;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.BizTransaction;
import com.calnolix.entity.ContactRecord;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.Customer;
import com.calnolix.entity.CustomerProduct;
import com.calnolix.entity.CustomerRemind;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.ServiceRecord;
import com.calnolix.entity.SysMember;
import com.calnolix.utils.SessionContext;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ValueObjectImpl;
import org.openswing.swing.message.receive.java.VOListResponse;

/** Customer list and detail grids */
class CustomerGridTest {

    @TempDir
    static Path dir;
    static MainWin win;
    static CustomerFrame frame;
    static GridControl grid;
    /**
     * Id of C01, the only customer given detail rows.
     */
    static Long firstId;

    static Customer customer(String name, SysMember employee) {
        Customer c = new Customer();
        c.setCustomerName(name);
        // The contact employee is the owner that the own-customers check in the first test works
        // on.
        c.setContactByEmp(employee);
        return persist(c);
    }

    @BeforeAll
    static void data() throws Exception {
        useDatabase(dir);
        answerDialogs();
        login("admin", "123456");
        // Read from the session after the admin login; this member becomes the contact employee of
        // C01 to C45.
        SysMember admin = SessionContext.getInstance().getMember("1");
        firstId = customer("C01", admin).getCustomerId();
        // %02d yields C02 to C45, so the names sort in the same order as their numbers.
        for (int i = 2; i <= 45; i++) {
            customer(String.format("C%02d", i), admin);
        }
        MemberGroup sales = new MemberGroup();
        sales.setGroupName("销售");
        // A value of 1 limits members of this group to their own customers.
        sales.setViewOwnCustomerOnly(1);
        persist(sales);
        SysMember zhang = new SysMember();
        zhang.setUsername("zhang");
        zhang.setPassword("pw");
        // The group's id is available here because persist has already committed it.
        zhang.setUserGroup(sales.getGroupId().intValue());
        persist(zhang);
        customer("Z1", zhang);
        customer("Z2", zhang);
        // One row of each of the six detail types for C01, so each detail grid shows 0 rows for
        // another customer and 1 row for C01.
        for (ValueObjectImpl detail : new ValueObjectImpl[] {new Contactman(), new CustomerRemind(),
                new BizTransaction(), new CustomerProduct(), new ContactRecord(), new ServiceRecord()}) {
            // The six classes are handled as ValueObjectImpl, so customerId is set by property
            // name through bean reflection.
            org.apache.commons.beanutils.PropertyUtils.setProperty(detail, "customerId", firstId);
            persist(detail);
        }
        win = new MainWin(com.jgoodies.a.a.a.a());
        frame = win.getMainContentTab().getCustomerPanel();
        grid = frame.getCustomerGrid();
    }

    static String firstName() {
        return ((Customer) grid.getVOListTableModel().getObjectForRow(0)).getCustomerName();
    }

    static void clickHeader() {
        JTableHeader header = find(grid, JTable.class).getTableHeader();
        // A single click 5 pixels into the header, which falls on the first column.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    }

    @Test
    void customerListPagesOf20SortsAndShowsOwnCustomersOnly() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        onEdt(() -> {
            grid.reloadData();
            sizes.add(grid.getVOListTableModel().getRowCount());
            // With 47 rows and pages of 20, the sequence of pages gives 20, then 20, then 7, back
            // to 20, the last page 7, and the first page 20.
            for (String button : new String[] {"下一页", "下一页", "上一页", "末页", "首页"}) {
                click(grid.getParent(), button);
                sizes.add(grid.getVOListTableModel().getRowCount());
            }
        });
        assertEquals(List.of(20, 20, 7, 20, 7, 20), sizes);
        // The first header click sorts ascending, so C01 comes first; the second reverses the
        // order, and Z2 leads because Z sorts after C.
        onEdt(() -> clickHeader());
        assertEquals("C01", firstName());
        onEdt(() -> clickHeader());
        assertEquals("Z2", firstName());

        // Switches to the second user and calls loadData directly, bypassing the grid; admin is
        // logged in again before the assertion, so a failure does not leave the other user's
        // session for the next test.
        login("zhang", "pw");
        VOListResponse own = (VOListResponse) new GridFrameController(EntityManagerHelper.getEntityManagerFactory(), win)
                .loadData(1, 0, new HashMap(), new ArrayList(), new ArrayList(), CustomerBean.class, new HashMap());
        login("admin", "123456");
        // Sorted because the order of the returned rows is not part of the check.
        assertEquals(List.of("Z1", "Z2"), own.getRows().stream().map(c -> ((Customer) c).getCustomerName()).sorted().toList());
    }

    @Test
    void selectingACustomerReloadsItsDetailGrids() throws Exception {
        GridControl[] details = {frame.getContactmanGrid(), frame.getGridControl3(), frame.getGridControl4(),
            frame.getGridControl5(), frame.getGridControl6(), frame.getGridControl7()};
        List<Integer> counts = new ArrayList<>();
        onEdt(() -> {
            grid.reloadData();
            JTable table = find(grid, JTable.class);
            // Row 1 is selected first and then row 0; each selection reloads all six detail grids
            // within this event-thread task, giving six zeros and then six ones.
            for (int row : new int[] {1, 0}) {
                table.setRowSelectionInterval(row, row);
                for (GridControl d : details) {
                    counts.add(d.getVOListTableModel().getRowCount());
                }
            }
        });
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1), counts);
        assertEquals(firstId, ((Customer) grid.getVOListTableModel().getObjectForRow(0)).getCustomerId());

        // 联系人：新增、修改、删除
        GridControl men = frame.getContactmanGrid();
        // The new contact is inserted at row 0, where column 0 gets the name before saving.
        onEdt(() -> {
            click(men.getParent(), "新增");
            men.getVOListTableModel().setValueAt("王经理", 0, 0);
            click(men.getParent(), "保存");
        });
        // The grid now shows the seeded contact plus the new one, and the table holds two rows.
        assertEquals(2, men.getVOListTableModel().getRowCount());
        assertEquals(2, count("Contactman"));
        onEdt(() -> {
            find(men, JTable.class).setRowSelectionInterval(0, 0);
            click(men.getParent(), "编辑");
            // Column 1 holds the title; the edited contact must keep C01's customer id.
            men.getVOListTableModel().setValueAt("总经理", 0, 1);
            click(men.getParent(), "保存");
        });
        Contactman edited = (Contactman) men.getVOListTableModel().getObjectForRow(0);
        assertEquals(List.of("总经理", firstId), List.of(edited.getTitle(), edited.getCustomerId()));
        // Row 0 is still selected, so deleting removes the contact just edited and leaves only the
        // seeded one.
        onEdt(() -> click(men.getParent(), "删除"));
        assertEquals(1, count("Contactman"));
    }
}
