// Stand-in for OpenSwing's grid column base class: one attribute of the grid's value objects, added as a
// component to GridControl.getColumnContainer(). Subclasses decide how a value is shown and typed in.
package org.openswing.swing.table.columns.client;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public abstract class Column extends JComponent {

    private String columnName;
    private String headerColumnName;
    private boolean editableOnEdit;
    private boolean editableOnInsert;
    private boolean columnSortable = true;
    private int preferredWidth = 100;

    public void setColumnName(String attributeName) {
        this.columnName = attributeName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setHeaderColumnName(String headerColumnName) {
        this.headerColumnName = headerColumnName;
    }

    public String getHeaderColumnName() {
        return headerColumnName == null ? columnName : headerColumnName;
    }

    public void setEditableOnEdit(boolean editable) {
        this.editableOnEdit = editable;
    }

    public boolean isEditableOnEdit() {
        return editableOnEdit;
    }

    public void setEditableOnInsert(boolean editable) {
        this.editableOnInsert = editable;
    }

    public boolean isEditableOnInsert() {
        return editableOnInsert;
    }

    public void setColumnSortable(boolean sortable) {
        this.columnSortable = sortable;
    }

    public boolean isColumnSortable() {
        return columnSortable;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    /** The cell text of a property value. */
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value typed into a cell (already trimmed), before conversion to the property type. */
    public Object parse(String text) throws Exception {
        return text;
    }

    /** SwingConstants alignment of the cell text. */
    public int getAlignment() {
        return SwingConstants.LEFT;
    }
}
