/*
 * Exercises the system screens against one temporary database that all its tests share. Each test
 * starts logged in as admin, because some tests change the password or switch users. Under JUnit's
 * order annotation, methods without @Order run after the ordered ones, so statistics runs first on
 * an empty customer table and cleanup runs second, before the rest. Several tests call panel and
 * controller methods directly instead of clicking through dialogs.
 */
package com.calnolix.component;

import static com.calnolix.ScreenTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.calnolix.MainWin;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.MemberGroupController;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.Customer;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.SysMember;
import com.calnolix.service.JdbcLoginService;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipFile;

import javax.persistence.EntityManagerFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/** 文件 and 数据 screens: password, users and permits, industries, customer types, statistics, backup, cleanup */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SystemScreensTest {

    @TempDir
    static Path dir;
    static EntityManagerFactory emf;

    @BeforeAll
    static void database() {
        useDatabase(dir);
        answerDialogs();
        emf = EntityManagerHelper.getEntityManagerFactory();
    }

    @BeforeEach
    void admin() throws Exception {
        // Runs before each test, so a user switch or password change in one test does not carry
        // over into the next.
        login("admin", "123456");
    }

    @Test
    void changePasswordChecksOldAndRepeatedPassword() throws Exception {
        ChangePasswordPanel panel = new ChangePasswordPanel(emf, new JDialog());
        // changePassword returns an error text or null on success; a wrong old password and a
        // mismatched repeat are both refused.
        assertEquals("旧密码不正确。", panel.changePassword("654321", "abc", "abc"));
        assertEquals("两次输入的新密码不一致。", panel.changePassword("123456", "abc", "abd"));
        assertNull(panel.changePassword("123456", "abc", "abc"));
        // After the change, only the new password logs in.
        assertTrue(new JdbcLoginService().authenticate("admin", "abc".toCharArray(), null));
        assertFalse(new JdbcLoginService().authenticate("admin", "123456".toCharArray(), null));
        // Restores 123456, which the login before each test depends on.
        assertNull(panel.changePassword("abc", "123456", "123456"));
    }

    @Test
    void newGroupIsOwnCustomersOnlyAndItsPermitsDecideTheMenus() throws Exception {
        MemberGroupController groups = new MemberGroupController(emf, null);
        MemberGroup group = new MemberGroup();
        // createValueObject fills in the defaults, and a new group starts with own-customers-only
        // set to 1.
        groups.createValueObject(group);
        assertEquals(1, group.getViewOwnCustomerOnly());
        group.setGroupName("销售");
        // The list is mutable and row index 0 points at the group; getGroupId is read afterwards,
        // so the insert must set the id on this same object.
        groups.insertRecords(new int[] {0}, new ArrayList<>(List.of(group)));

        GroupPermitSettingPanel permits = new GroupPermitSettingPanel(new JDialog(), group);
        List<String> chosen = List.of("更改密码", "客户统计", "只看到自己的客户");
        // Ticks only the three boxes whose text is in chosen and unticks every other box.
        for (JCheckBox box : findAll(permits, JCheckBox.class)) {
            box.setSelected(chosen.contains(box.getText()));
        }
        click(permits, "保存");

        SysMember li = new SysMember();
        li.setUsername("li");
        li.setPassword("pw");
        li.setUserGroup(group.getGroupId().intValue());
        persist(li);
        login("li", "pw");
        // The window is built after logging in as the new member, so its menus follow that
        // member's group permits.
        MainWin win = new MainWin(com.jgoodies.a.a.a.a());
        List<String> items = menuItems(win).stream().map(JMenuItem::getText).toList();
        // Disposed before the assertions, so a failure does not leave the window open.
        win.dispose();
        // Menu texts include their mnemonic suffixes, such as (T) and (E).
        assertTrue(items.containsAll(List.of("更改密码(T)", "客户统计", "退出系统(E)")), items.toString());
        assertFalse(items.contains("系统用户及权限管理(U)") || items.contains("数据库备份"), items.toString());
    }

    @Test
    void groupsGridSortsByGroupName() throws Exception {
        Response r = new MemberGroupController(emf, null).loadData(1, 0, new HashMap(),
                new ArrayList<>(List.of("groupName")), new ArrayList<>(List.of("DESC")), MemberGroup.class, new HashMap());
        // The error message is shown if the sort by groupName DESC fails.
        assertTrue(r instanceof VOListResponse, r.getErrorMessage());
    }

    @Test
    void industryAndCustomerTypeGridsListTheirRows() {
        GridControl industries = find(new IndustryManagePanel(), GridControl.class);
        industries.reloadData();
        // A fresh database holds 4 industries and 3 customer types, the same figures the cleanup
        // test expects to survive.
        assertEquals(4, industries.getVOListTableModel().getRowCount());
        GridControl types = find(new SystemOptionPanel(emf), GridControl.class);
        types.reloadData();
        assertEquals(3, types.getVOListTableModel().getRowCount());
    }

    @Test
    @Order(1)
    void statisticsCountCustomersByType() {
        // Types 1, 1 and 2 give row 0 type 1 with the name 普通客户 and a count of 2, and row 1 a
        // count of 1.
        for (long type : new long[] {1, 1, 2}) {
            Customer c = new Customer();
            c.setCustomerType(type);
            persist(c);
        }
        JTable byType = find(new CustomerStatisticFrame().getContentPane(), JTable.class);
        assertEquals(List.of("普通客户", 2L, 1L), List.of(byType.getValueAt(0, 0), byType.getValueAt(0, 1), byType.getValueAt(1, 1)));
    }

    @Test
    void backupWritesAZipOfTheDatabase() throws Exception {
        // The backup subdirectory is not created here, so backup must create it.
        File file = dir.resolve("backup/crm.zip").toFile();
        new DataBackupPanel().backup(file);
        try (ZipFile zip = new ZipFile(file)) {
            // H2 stores its data in a file ending in .mv.db, which the zip must contain.
            assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith(".mv.db")));
        }
    }

    @Test
    @Order(2)
    void cleanupDeletesCustomersAndKeepsUsers() {
        // One customer with one contact person, so the test can see both tables emptied.
        Customer c = persist(new Customer());
        Contactman man = new Contactman();
        man.setCustomerId(c.getCustomerId());
        persist(man);
        // Users and permits are counted beforehand; cleanup must leave them unchanged and restore
        // the lookup tables to 3 types and 4 industries.
        long users = count("SysMember");
        long permits = count("GroupPermit");
        new DatabaseCleanPanel(new JDialog()).cleanDatabase();
        assertEquals(0, count("Customer") + count("Contactman"));
        assertEquals(Arrays.asList(users, permits, 3L, 4L),
                Arrays.asList(count("SysMember"), count("GroupPermit"), count("CustomerType"), count("Industry")));
    }
}
