/*
 * Static helpers shared by the management windows. createGridPanel binds one controller to a
 * GridControl in both its controller and data-locator roles, and builds the toolbar whose buttons
 * the grid is bound to. addColumn configures a column and adds it to the grid. The callers shown
 * add their columns first and then call createGridPanel.
 */
package com.calnolix.component;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * 各管理窗口共用：表格加工具栏（新增、修改、保存、刷新、删除按钮及翻页栏），以及列的设置。
 */
final class GridPanelBuilder {

    /**
     * No instances are made; only the static methods are used.
     */
    private GridPanelBuilder() {
    }

    /**
     * 返回放有工具栏和表格的面板。editable 为 false 时只有刷新按钮和翻页栏。
     */
    static <C extends GridController & GridDataLocator> JPanel createGridPanel(GridControl grid,
            C controller, String valueObjectClassName, boolean editable) {
        JPanel gridPanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        grid.setValueObjectClassName(valueObjectClassName);
        // The bound on C makes one object serve as both GridController and GridDataLocator, and
        // that object is passed to both setController and setGridDataLocator.
        grid.setController(controller);
        grid.setGridDataLocator(controller);
        if (editable) {
            // When the grid is editable the toolbar order is insert, edit, save, reload, delete,
            // then the navigator bar; a read-only grid gets only reload and the navigator bar.
            InsertButton insertButton = new InsertButton();
            EditButton editButton = new EditButton();
            SaveButton saveButton = new SaveButton();
            buttonPanel.add(insertButton);
            buttonPanel.add(editButton);
            buttonPanel.add(saveButton);
            grid.setInsertButton(insertButton);
            grid.setEditButton(editButton);
            grid.setSaveButton(saveButton);
        }
        ReloadButton reloadButton = new ReloadButton();
        buttonPanel.add(reloadButton);
        grid.setReloadButton(reloadButton);
        if (editable) {
            DeleteButton deleteButton = new DeleteButton();
            buttonPanel.add(deleteButton);
            grid.setDeleteButton(deleteButton);
        }
        NavigatorBar navigatorBar = new NavigatorBar();
        buttonPanel.add(navigatorBar);
        grid.setNavBar(navigatorBar);
        gridPanel.add(buttonPanel, BorderLayout.PAGE_START);
        gridPanel.add(grid, BorderLayout.CENTER);
        return gridPanel;
    }

    /**
     * 给表格加一列；可排序，editable 决定新增和修改时能否编辑。
     */
    static void addColumn(GridControl grid, Column column, String attributeName, String headerName,
            int width, boolean editable) {
        column.setColumnName(attributeName);
        column.setHeaderColumnName(headerName);
        column.setPreferredWidth(width);
        // Sorting is always switched on here, so a caller that wants an unsortable column must
        // call setColumnSortable(false) after this method returns.
        column.setColumnSortable(true);
        // One flag covers both insert and edit modes, so this helper cannot make a column editable
        // in one mode and locked in the other.
        column.setEditableOnInsert(editable);
        column.setEditableOnEdit(editable);
        grid.getColumnContainer().add(column);
    }
}
