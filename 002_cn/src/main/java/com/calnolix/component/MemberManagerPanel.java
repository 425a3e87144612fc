/*
 * Builds the screen for system users and member groups as two grids stacked in a vertical split
 * pane. The upper grid edits SysMember rows through a CustomerDetailController that has no
 * customer frame, so it loads the whole table without a customer filter. The lower grid edits
 * MemberGroup rows through MemberGroupController, which also receives the main window.
 * GridPanelBuilder adds each grid's columns, then wraps the grid and its controller in a panel
 * that gets a titled border.
 */
package com.calnolix.component;

import cn.calnolix.MainWin;

import com.calnolix.controller.CustomerDetailController;
import com.calnolix.controller.MemberGroupController;
import com.calnolix.entity.SysMember;

import java.awt.BorderLayout;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.table.columns.client.CheckBoxColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;

/**
 * 系统用户及权限管理：上方为系统用户，下方为用户组（双击用户组设置其权限）。
 */
public class MemberManagerPanel extends JPanel {

    /**
     * The factory reaches both grid controllers; mainWin only reaches the group controller.
     */
    public MemberManagerPanel(EntityManagerFactory emf, MainWin mainWin) {
        initComponents(emf, mainWin);
    }

    private void initComponents(EntityManagerFactory emf, MainWin mainWin) {

        jSplitPane1 = new JSplitPane();
        memberGrid = new GridControl();
        groupGrid = new GridControl();

        setLayout(new BorderLayout());

        GridPanelBuilder.addColumn(memberGrid, new TextColumn(), "username", "登录名", 110, true);
        GridPanelBuilder.addColumn(memberGrid, new TextColumn(), "password", "密码", 90, true);
        GridPanelBuilder.addColumn(memberGrid, new TextColumn(), "memberName", "姓名", 110, true);
        GridPanelBuilder.addColumn(memberGrid, new TextColumn(), "tel", "电话", 120, true);
        // This column carries the same caption (用户组编号) as the groupId column of the lower grid, so
        // a member is linked to a group by that integer.
        GridPanelBuilder.addColumn(memberGrid, new IntegerColumn(), "userGroup", "用户组编号", 90, true);
        // Passing null as the customer frame makes the controller list every SysMember row and
        // leave new rows without a customerId. The value-object class named by the string is the
        // same entity given to the controller.
        JPanel memberPanel = GridPanelBuilder.createGridPanel(memberGrid,
                new CustomerDetailController(emf, null, SysMember.class), "com.calnolix.entity.SysMember", true);
        memberPanel.setBorder(BorderFactory.createTitledBorder("系统用户"));

        // The group number column gets false where the other group columns get true, and so does
        // the checkbox column.
        GridPanelBuilder.addColumn(groupGrid, new IntegerColumn(), "groupId", "用户组编号", 90, false);
        GridPanelBuilder.addColumn(groupGrid, new TextColumn(), "groupName", "用户组名称", 200, true);
        GridPanelBuilder.addColumn(groupGrid, new CheckBoxColumn(), "viewOwnCustomerOnly", "只看到自己的客户", 130, false);
        JPanel groupPanel = GridPanelBuilder.createGridPanel(groupGrid,
                new MemberGroupController(emf, mainWin), "com.calnolix.entity.MemberGroup", true);
        groupPanel.setBorder(BorderFactory.createTitledBorder("用户组（双击设置权限）"));

        // A resize weight of 0.5 shares any extra height evenly between the user pane and the
        // group pane.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setTopComponent(memberPanel);
        jSplitPane1.setBottomComponent(groupPanel);
        add(jSplitPane1, BorderLayout.CENTER);
    }

    private GridControl groupGrid;
    private JSplitPane jSplitPane1;
    private GridControl memberGrid;
    // End of variables declaration
}
