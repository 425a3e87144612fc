/*
 * Panel for maintaining the industry list: an editable grid with three columns, whose toolbar
 * comes from GridPanelBuilder and whose rows are served by a CustomerDetailController for
 * Industry.
 */
package com.calnolix.component;

import com.calnolix.controller.CustomerDetailController;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.Industry;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;

/**
 * 客户行业类别管理：行业类别表格。
 */
public class IndustryManagePanel extends JPanel {

    public IndustryManagePanel() {
        initComponents();
    }

    private void initComponents() {

        gridControl1 = new GridControl();

        setLayout(new BorderLayout());
        setPreferredSize(new java.awt.Dimension(640, 380));

        // The ID column is locked on insert and on edit, while the name and the sort number can be
        // typed.
        GridPanelBuilder.addColumn(gridControl1, new IntegerColumn(), "indusId", "编号", 60, false);
        GridPanelBuilder.addColumn(gridControl1, new TextColumn(), "indusName", "行业名称", 220, true);
        GridPanelBuilder.addColumn(gridControl1, new IntegerColumn(), "sortid", "排序号", 70, true);
        // null is passed as the frame argument, where CustomerFrame passes itself.
        add(GridPanelBuilder.createGridPanel(gridControl1,
                new CustomerDetailController(EntityManagerHelper.getEntityManagerFactory(), null, Industry.class),
                "com.calnolix.entity.Industry", true), BorderLayout.CENTER);
    }

    private GridControl gridControl1;
    // End of variables declaration
}
