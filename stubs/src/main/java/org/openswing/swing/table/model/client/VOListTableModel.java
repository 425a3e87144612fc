// Stand-in for OpenSwing's VOListTableModel: the TableModel of a GridControl, over its value objects (rows)
// and its columns (attributes). Only the row being inserted or edited has editable cells.
package org.openswing.swing.table.model.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.columns.client.CheckBoxColumn;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.VOProperties;

public class VOListTableModel extends AbstractTableModel {

    private List<Column> columns = new ArrayList<Column>();
    private List rows = new ArrayList();
    private int mode = Consts.READONLY;
    private int editedRow = -1;

    public ValueObject getObjectForRow(int row) {
        return (ValueObject) rows.get(row);
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
        fireTableStructureChanged();
    }

    public Column getColumn(int column) {
        return columns.get(column);
    }

    public void setRows(List rows) {
        this.rows = new ArrayList(rows);
        fireTableDataChanged();
    }

    public void insertObjectAt(ValueObject vo, int row) {
        rows.add(row, vo);
        fireTableRowsInserted(row, row);
    }

    /** Grid mode (Consts) and the row its editable cells are on. */
    public void setEditing(int mode, int editedRow) {
        this.mode = mode;
        this.editedRow = editedRow;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getHeaderColumnName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columns.get(column) instanceof CheckBoxColumn ? Boolean.class : Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Column c = columns.get(column);
        Object v = VOProperties.get(rows.get(row), c.getColumnName());
        return c instanceof CheckBoxColumn ? CheckBoxColumn.checked(v) : v;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        Column c = columns.get(column);
        return row == editedRow
                && (mode == Consts.INSERT ? c.isEditableOnInsert() : mode == Consts.EDIT && c.isEditableOnEdit());
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        VOProperties.set(rows.get(row), columns.get(column).getColumnName(), value);
        fireTableCellUpdated(row, column);
    }
}
