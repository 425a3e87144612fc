/*
 * Shows one grid of CustomerType rows (number and name) inside a titled border, loaded and saved
 * by a CustomerTypeController built on the given factory.
 */
package com.calnolix.component;

import com.calnolix.controller.CustomerTypeController;

import java.awt.BorderLayout;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.table.columns.client.IntegerColumn;
import org.openswing.swing.table.columns.client.TextColumn;

/**
 * 系统基本选项管理：客户类型表格。
 */
public class SystemOptionPanel extends JPanel {

    public SystemOptionPanel(EntityManagerFactory emf) {
        initComponents(emf);
    }

    private void initComponents(EntityManagerFactory emf) {

        gridControl1 = new GridControl();

        setLayout(new BorderLayout());

        // The number column gets false and the name column gets true in the same argument
        // position.
        GridPanelBuilder.addColumn(gridControl1, new IntegerColumn(), "typeId", "编号", 60, false);
        GridPanelBuilder.addColumn(gridControl1, new TextColumn(), "typeName", "客户类型", 250, true);
        // The entity is named here by a string, so renaming or moving CustomerType also means
        // changing this text.
        JPanel typePanel = GridPanelBuilder.createGridPanel(gridControl1,
                new CustomerTypeController(emf), "com.calnolix.entity.CustomerType", true);
        typePanel.setBorder(BorderFactory.createTitledBorder("客户类型"));
        // Placing the panel at CENTER of a BorderLayout lets the grid fill the whole panel.
        add(typePanel, BorderLayout.CENTER);
    }

    private GridControl gridControl1;
    // End of variables declaration
}
