/*
 * Customer management window: a vertical split with the paged customer grid on top and a tabbed
 * pane of six detail grids below. The customer grid is driven by the GridFrameController passed
 * in, which serves as both its controller and its data locator. Each detail grid gets its own
 * controller, built from the same EntityManagerFactory and this frame, plus a toolbar from
 * GridPanelBuilder. The getters expose the grids to other code, and reloadData refreshes the
 * customer list and clears the detail grids once no customer is left.
 */
package com.calnolix.component;

import com.calnolix.controller.CustomerDetailController;
import com.calnolix.controller.CustomerRemindController;
import com.calnolix.controller.CustomerTransController;
import com.calnolix.entity.ContactRecord;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.CustomerProduct;
import com.calnolix.entity.ServiceRecord;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.table.columns.client.DateColumn;
import org.openswing.swing.table.columns.client.DecimalColumn;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;

/**
 * 客户资料管理：上方为客户列表（每页20条，双击修改），下方为选中客户的六个明细表格。
 * 客户只能通过“新增客户”按钮添加，以便 CustomerForm 检查授权客户数量。
 */
public class CustomerFrame extends JFrame {

    /**
     * Drives the top customer grid; it is kept so initComponents can attach it as both controller
     * and data locator.
     */
    private GridFrameController controller;
    /**
     * Shared factory, handed to every detail controller and to CustomerForm when a customer is
     * added.
     */
    private EntityManagerFactory emf;

    public CustomerFrame(GridFrameController controller, EntityManagerFactory emf) {
        this.controller = controller;
        this.emf = emf;
        initComponents();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        newCustomerButton = new JButton();
        reloadButton1 = new ReloadButton();
        navigatorBar1 = new NavigatorBar();
        customerGrid = new GridControl();
        jSplitPane1 = new JSplitPane();
        jTabbedPane1 = new JTabbedPane();
        contactmanGrid = new GridControl();
        gridControl3 = new GridControl();
        gridControl4 = new GridControl();
        gridControl5 = new GridControl();
        gridControl6 = new GridControl();
        gridControl7 = new GridControl();

        setTitle("客户资料管理");
        getContentPane().setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        newCustomerButton.setText("新增客户");
        newCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newCustomerButtonActionPerformed(evt);
            }
        });
        jPanel2.add(newCustomerButton);
        jPanel2.add(reloadButton1);
        jPanel2.add(navigatorBar1);
        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        // Rows are CustomerBean objects, which carry the Customer fields plus customerTypeName,
        // and the 客户类型 column reads that extra name.
        customerGrid.setValueObjectClassName("com.calnolix.bean.CustomerBean");
        customerGrid.setController(controller);
        customerGrid.setGridDataLocator(controller);
        // Only reloading and paging are bound to this grid. It has no insert, edit or delete
        // buttons, and every column below is created with editable false, so customer rows cannot
        // be changed in place here.
        customerGrid.setReloadButton(reloadButton1);
        customerGrid.setNavBar(navigatorBar1);
        GridPanelBuilder.addColumn(customerGrid, new TextColumn(), "customerName", "客户名称", 200, false);
        TextColumn typeColumn = new TextColumn();
        // addColumn marks every column sortable, so sorting for the type column has to be turned
        // off after this call; if it were turned off before, addColumn would overwrite the
        // setting.
        GridPanelBuilder.addColumn(customerGrid, typeColumn, "customerTypeName", "客户类型", 90, false);
        // 类型名称不是 Customer 的属性，不能按它排序
        typeColumn.setColumnSortable(false);
        GridPanelBuilder.addColumn(customerGrid, new TextColumn(), "tel", "客户电话", 110, false);
        GridPanelBuilder.addColumn(customerGrid, new TextColumn(), "fax", "传真", 110, false);
        GridPanelBuilder.addColumn(customerGrid, new TextColumn(), "email", "电子邮箱", 150, false);
        GridPanelBuilder.addColumn(customerGrid, new TextColumn(), "addr", "客户地址", 220, false);
        GridPanelBuilder.addColumn(customerGrid, new DateColumn(), "dateAdded", "添加日期", 90, false);
        jPanel1.add(customerGrid, BorderLayout.CENTER);

        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // The top part takes 60 percent of any extra height: growing the window by 100 pixels
        // gives the customer grid 60 of them and the detail tabs 40.
        jSplitPane1.setResizeWeight(0.6);
        jSplitPane1.setTopComponent(jPanel1);

        // 联系人
        GridPanelBuilder.addColumn(contactmanGrid, new TextColumn(), "contactName", "姓名", 120, true);
        GridPanelBuilder.addColumn(contactmanGrid, new TextColumn(), "title", "职务", 120, true);
        GridPanelBuilder.addColumn(contactmanGrid, new TextColumn(), "tel", "电话", 120, true);
        GridPanelBuilder.addColumn(contactmanGrid, new TextColumn(), "email", "电子邮箱", 180, true);
        // Four of the tabs reuse the generic CustomerDetailController, passing it the entity class
        // to serve, and the value-object class name given with it names that same entity.
        jTabbedPane1.addTab("联系人", GridPanelBuilder.createGridPanel(contactmanGrid,
                new CustomerDetailController(emf, this, Contactman.class), "com.calnolix.entity.Contactman", true));

        // 预约计划
        GridPanelBuilder.addColumn(gridControl3, new DateColumn(), "remindDate", "预约日期", 100, true);
        GridPanelBuilder.addColumn(gridControl3, new TextColumn(), "subject", "主题", 180, true);
        GridPanelBuilder.addColumn(gridControl3, new TextColumn(), "content", "内容", 360, true);
        // Reminders use a dedicated CustomerRemindController, which is constructed with only the
        // factory and this frame.
        jTabbedPane1.addTab("预约计划", GridPanelBuilder.createGridPanel(gridControl3,
                new CustomerRemindController(emf, this), "com.calnolix.entity.CustomerRemind", true));

        // 历史交易
        GridPanelBuilder.addColumn(gridControl4, new DateColumn(), "transDate", "交易日期", 100, true);
        GridPanelBuilder.addColumn(gridControl4, new TextColumn(), "productName", "产品名称", 180, true);
        GridPanelBuilder.addColumn(gridControl4, new DecimalColumn(), "amount", "金额", 100, true);
        GridPanelBuilder.addColumn(gridControl4, new TextColumn(), "memo", "备注", 260, true);
        // Transactions also have their own controller, and their rows are BizTransaction entities.
        jTabbedPane1.addTab("历史交易", GridPanelBuilder.createGridPanel(gridControl4,
                new CustomerTransController(emf, this), "com.calnolix.entity.BizTransaction", true));

        // 客户产品
        GridPanelBuilder.addColumn(gridControl5, new TextColumn(), "productName", "产品名称", 180, true);
        GridPanelBuilder.addColumn(gridControl5, new TextColumn(), "model", "型号", 120, true);
        // Quantity uses an integer column and the amount above uses a decimal column, so these
        // cells hold whole numbers and decimals respectively.
        GridPanelBuilder.addColumn(gridControl5, new IntegerColumn(), "quantity", "数量", 80, true);
        GridPanelBuilder.addColumn(gridControl5, new TextColumn(), "memo", "备注", 260, true);
        jTabbedPane1.addTab("客户产品", GridPanelBuilder.createGridPanel(gridControl5,
                new CustomerDetailController(emf, this, CustomerProduct.class), "com.calnolix.entity.CustomerProduct", true));

        // 联系记录
        GridPanelBuilder.addColumn(gridControl6, new DateColumn(), "contactDate", "联系日期", 100, true);
        GridPanelBuilder.addColumn(gridControl6, new TextColumn(), "content", "联系内容", 500, true);
        jTabbedPane1.addTab("联系记录", GridPanelBuilder.createGridPanel(gridControl6,
                new CustomerDetailController(emf, this, ContactRecord.class), "com.calnolix.entity.ContactRecord", true));

        // 服务记录
        GridPanelBuilder.addColumn(gridControl7, new DateColumn(), "serviceDate", "服务日期", 100, true);
        GridPanelBuilder.addColumn(gridControl7, new TextColumn(), "content", "服务内容", 500, true);
        jTabbedPane1.addTab("服务记录", GridPanelBuilder.createGridPanel(gridControl7,
                new CustomerDetailController(emf, this, ServiceRecord.class), "com.calnolix.entity.ServiceRecord", true));

        jSplitPane1.setBottomComponent(jTabbedPane1);

        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    }

    /**
     * 新增客户：打开客户详细资料编辑窗口（新增状态），保存后由 CustomerForm 刷新客户列表。
     */
    private void newCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        new CustomerForm(this, null, emf);
    }

    /**
     * 重新读取客户列表；列表为空时（如最后一个客户被删除）明细表格也清空。
     */
    public void reloadData() {
        // While customers remain, only the customer grid is reloaded here, and the detail grids
        // keep their current contents.
        customerGrid.reloadData();
        // For example, after the last customer is deleted the reload yields 0 rows. Each of the
        // six detail grids then loses its customerId parameter and is reloaded without it, instead
        // of still showing rows for the removed customer.
        if (customerGrid.getVOListTableModel().getRowCount() == 0) {
            for (GridControl grid : new GridControl[] {contactmanGrid, gridControl3, gridControl4, gridControl5, gridControl6, gridControl7}) {
                grid.getOtherGridParams().remove("customerId");
                grid.reloadData();
            }
        }
    }

    /**
     * These getters expose each grid to code outside this frame. The numbered ones follow the tab
     * order: 3 is reminders, 4 transactions, 5 products, 6 contact records and 7 service records.
     */
    public GridControl getCustomerGrid() {
        return customerGrid;
    }

    public GridControl getContactmanGrid() {
        return contactmanGrid;
    }

    public GridControl getGridControl3() {
        return gridControl3;
    }

    public GridControl getGridControl4() {
        return gridControl4;
    }

    public GridControl getGridControl5() {
        return gridControl5;
    }

    public GridControl getGridControl6() {
        return gridControl6;
    }

    public GridControl getGridControl7() {
        return gridControl7;
    }

    private GridControl contactmanGrid;
    private GridControl customerGrid;
    private GridControl gridControl3;
    private GridControl gridControl4;
    private GridControl gridControl5;
    private GridControl gridControl6;
    private GridControl gridControl7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private NavigatorBar navigatorBar1;
    private JButton newCustomerButton;
    private ReloadButton reloadButton1;
    // End of variables declaration
}
