// Stand-in for OpenSwing's GridControl: a table over a GridDataLocator, read block by block (NavigatorBar),
// sorted by a header click (one column, ASC/DESC), with insert / edit / save / delete / reload buttons that
// call the GridController. Columns are added to getColumnContainer().
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.CheckBoxColumn;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.VOProperties;

public class GridControl extends JPanel {

    private static final Color EDITABLE = new Color(255, 255, 210);

    private GridController controller = new GridController();
    private GridDataLocator gridDataLocator;
    private String valueObjectClassName;
    private final JPanel columnContainer = new JPanel();
    private final VOListTableModel model = new VOListTableModel();
    private final JTable table = new JTable(model);
    private final Map otherGridParams = new HashMap();
    private InsertButton insertButton;
    private EditButton editButton;
    private SaveButton saveButton;
    private DeleteButton deleteButton;
    private ReloadButton reloadButton;
    private NavigatorBar navBar;
    private boolean loaded;
    private int mode = Consts.READONLY;
    private int editedRow = -1;
    private ValueObject oldVO;
    private int blockStart;
    private boolean moreRows;
    private String sortedColumn;
    private String sortedVersus;
    private int notifiedRow = -1;

    public GridControl() {
        super(new BorderLayout());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(22);
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                selectionChanged();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && mode == Consts.READONLY && row >= 0) {
                    controller.doubleClick(row, model.getObjectForRow(row));
                }
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int col = table.columnAtPoint(e.getPoint());
                if (col >= 0 && mode == Consts.READONLY) {
                    sort(model.getColumn(table.convertColumnIndexToModel(col)));
                }
            }
        });
    }

    public void setController(GridController controller) {
        this.controller = controller;
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    public void setValueObjectClassName(String valueObjectClassName) {
        this.valueObjectClassName = valueObjectClassName;
    }

    /** The columns (Column components) are added here. */
    public Container getColumnContainer() {
        return columnContainer;
    }

    public void setInsertButton(InsertButton button) {
        insertButton = button;
        button.addActionListener(e -> insert());
        updateButtons();
    }

    public void setEditButton(EditButton button) {
        editButton = button;
        button.addActionListener(e -> edit());
        updateButtons();
    }

    public void setSaveButton(SaveButton button) {
        saveButton = button;
        button.addActionListener(e -> save());
        updateButtons();
    }

    public void setDeleteButton(DeleteButton button) {
        deleteButton = button;
        button.addActionListener(e -> delete());
        updateButtons();
    }

    /** Reload drops any insert or edit in progress and reads the current block again. */
    public void setReloadButton(ReloadButton button) {
        reloadButton = button;
        button.addActionListener(e -> load(1, blockStart, table.getSelectedRow()));
        updateButtons();
    }

    public void setNavBar(NavigatorBar navBar) {
        this.navBar = navBar;
        navBar.firstButton.addActionListener(e -> load(1, 0, 0));
        navBar.previousButton.addActionListener(e -> load(0, blockStart, 0));
        navBar.nextButton.addActionListener(e -> load(1, blockStart + model.getRowCount(), 0));
        navBar.lastButton.addActionListener(e -> load(2, blockStart, 0));
        updateButtons();
    }

    /** Parameters handed to every loadData call. */
    public Map getOtherGridParams() {
        return otherGridParams;
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public VOListTableModel getVOListTableModel() {
        return model;
    }

    /** Reads the first block again, with the current sorting. */
    public void reloadData() {
        load(1, 0, 0);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        buildColumns();
        if (!loaded) {
            SwingUtilities.invokeLater(() -> {
                if (!loaded) {
                    reloadData();
                }
            });
        }
    }

    private void buildColumns() {
        if (model.getColumnCount() == columnContainer.getComponentCount()) {
            return;
        }
        List<Column> columns = new ArrayList<Column>();
        for (Component c : columnContainer.getComponents()) {
            columns.add((Column) c);
        }
        model.setColumns(columns);
        for (int i = 0; i < columns.size(); i++) {
            TableColumn tc = table.getColumnModel().getColumn(i);
            tc.setPreferredWidth(columns.get(i).getPreferredWidth());
            if (!(columns.get(i) instanceof CheckBoxColumn)) {
                tc.setCellRenderer(new Renderer(columns.get(i)));
                tc.setCellEditor(new TextEditor(columns.get(i)));
            }
        }
    }

    private void sort(Column column) {
        if (!column.isColumnSortable()) {
            return;
        }
        boolean asc = !column.getColumnName().equals(sortedColumn) || !Consts.ASC_SORTED.equals(sortedVersus);
        sortedColumn = column.getColumnName();
        sortedVersus = asc ? Consts.ASC_SORTED : Consts.DESC_SORTED;
        for (int i = 0; i < model.getColumnCount(); i++) {
            Column c = model.getColumn(i);
            table.getColumnModel().getColumn(i).setHeaderValue(c.getHeaderColumnName()
                    + (c == column ? (asc ? " \u25B2" : " \u25BC") : ""));
        }
        table.getTableHeader().repaint();
        load(1, 0, 0);
    }

    /** Reads a block (action 0 previous, 1 from startIndex, 2 last), then selects row {@code select}. */
    private void load(int action, int startIndex, int select) {
        loaded = true;
        buildColumns();
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        if (gridDataLocator == null) {
            return;
        }
        ArrayList sorted = new ArrayList();
        ArrayList versus = new ArrayList();
        if (sortedColumn != null) {
            sorted.add(sortedColumn);
            versus.add(sortedVersus);
        }
        Response r;
        try {
            r = gridDataLocator.loadData(action, startIndex, new HashMap(), sorted, versus,
                    valueObjectClassName == null ? null : Class.forName(valueObjectClassName), otherGridParams);
        } catch (Exception ex) {
            ex.printStackTrace();
            r = new ErrorResponse(message(ex));
        }
        if (r != null && r.isError()) {
            error(r.getErrorMessage());
            return;
        }
        List rows = r instanceof VOListResponse ? ((VOListResponse) r).getRows() : null;
        if (rows == null) {
            rows = Collections.EMPTY_LIST;
        }
        moreRows = rows.size() > 0 && r instanceof VOListResponse && ((VOListResponse) r).isMoreRows();
        if (action == 2) {
            blockStart = Math.max(((VOListResponse) r).getResultSetLength() - rows.size(), 0);
        } else {
            blockStart = Math.max(action == 0 ? startIndex - rows.size() : startIndex, 0);
        }
        mode = Consts.READONLY;
        editedRow = -1;
        oldVO = null;
        model.setEditing(mode, -1);
        model.setRows(rows);
        if (rows.size() > 0) {
            select = Math.max(0, Math.min(select, rows.size() - 1));
            table.setRowSelectionInterval(select, select);
            table.scrollRectToVisible(table.getCellRect(select, 0, true));
        }
        updateButtons();
    }

    private void insert() {
        if (mode != Consts.READONLY || valueObjectClassName == null) {
            return;
        }
        ValueObject vo;
        try {
            vo = (ValueObject) VOProperties.newInstance(valueObjectClassName);
            controller.createValueObject(vo);
        } catch (Exception ex) {
            ex.printStackTrace();
            error(message(ex));
            return;
        }
        startEditing(Consts.INSERT, 0);
        model.insertObjectAt(vo, 0);
        table.setRowSelectionInterval(0, 0);
        table.scrollRectToVisible(table.getCellRect(0, 0, true));
    }

    private void edit() {
        int row = table.getSelectedRow();
        if (mode != Consts.READONLY || row < 0) {
            return;
        }
        oldVO = (ValueObject) VOProperties.copy(model.getObjectForRow(row));
        // Only the selected row becomes editable and is saved in this stub; OpenSwing's
        // GridControl in edit mode lets every row be changed and hands all changed rows to
        // updateRecords.
        startEditing(Consts.EDIT, row);
    }

    private void startEditing(int newMode, int row) {
        mode = newMode;
        editedRow = row;
        model.setEditing(mode, row);
        updateButtons();
    }

    private void save() {
        if (mode == Consts.READONLY || (table.isEditing() && !table.getCellEditor().stopCellEditing())) {
            return;
        }
        ArrayList vos = new ArrayList(Collections.singletonList(model.getObjectForRow(editedRow)));
        int[] rows = {editedRow};
        Response r;
        try {
            r = mode == Consts.INSERT ? controller.insertRecords(rows, vos)
                    : controller.updateRecords(rows, new ArrayList(Collections.singletonList(oldVO)), vos);
        } catch (Exception ex) {
            ex.printStackTrace();
            r = new ErrorResponse(message(ex));
        }
        if (r != null && r.isError()) {
            error(r.getErrorMessage());
            return;
        }
        load(1, blockStart, editedRow);
    }

    private void delete() {
        int row = table.getSelectedRow();
        if (mode != Consts.READONLY || row < 0 || JOptionPane.showConfirmDialog(this, "确定要删除选中的记录吗？",
                "删除", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        Response r;
        try {
            r = controller.deleteRecords(new ArrayList(Collections.singletonList(model.getObjectForRow(row))));
        } catch (Exception ex) {
            ex.printStackTrace();
            r = new ErrorResponse(message(ex));
        }
        if (r != null && r.isError()) {
            error(r.getErrorMessage());
            return;
        }
        if (model.getRowCount() == 1 && blockStart > 0) {
            load(0, blockStart, Integer.MAX_VALUE);
        } else {
            load(1, blockStart, row);
        }
    }

    private void selectionChanged() {
        updateButtons();
        int row = table.getSelectedRow();
        if (mode == Consts.READONLY && row != notifiedRow) {
            notifiedRow = row;
            controller.rowChanged(row);
        }
    }

    private void updateButtons() {
        boolean ro = mode == Consts.READONLY;
        boolean selected = table.getSelectedRow() >= 0;
        enable(insertButton, ro);
        enable(editButton, ro && selected);
        enable(deleteButton, ro && selected);
        enable(saveButton, !ro);
        enable(reloadButton, true);
        if (navBar != null) {
            int n = model.getRowCount() - (mode == Consts.INSERT ? 1 : 0);
            navBar.setState(ro && blockStart > 0, ro && moreRows,
                    n == 0 ? "" : "第 " + (blockStart + 1) + "-" + (blockStart + n) + " 条");
        }
    }

    private static void enable(AbstractButton b, boolean enabled) {
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    private static String message(Exception ex) {
        return ex.getMessage() == null ? ex.toString() : ex.getMessage();
    }

    private void error(String message) {
        JOptionPane.showMessageDialog(this, message == null ? "操作失败" : message, "错误", JOptionPane.ERROR_MESSAGE);
    }

    /** Shows a value as the column formats it; editable cells get a light background. */
    private final class Renderer extends DefaultTableCellRenderer {

        private final Column column;

        Renderer(Column column) {
            this.column = column;
            setHorizontalAlignment(column.getAlignment());
        }

        @Override
        public Component getTableCellRendererComponent(JTable t, Object value, boolean sel, boolean focus, int row, int col) {
            super.getTableCellRendererComponent(t, column.format(value), sel, focus, row, col);
            if (t.isCellEditable(row, col)) {
                setBackground(EDITABLE);
                setForeground(t.getForeground());
            } else if (!sel) {
                setBackground(t.getBackground());
            }
            return this;
        }
    }

    /** Text editor: the typed text is parsed by the column and converted to the property's type. */
    private final class TextEditor extends DefaultCellEditor {

        private final Column column;
        private Class<?> type;
        private Object value;

        TextEditor(Column column) {
            super(new JTextField());
            this.column = column;
            setClickCountToStart(1);
        }

        @Override
        public Component getTableCellEditorComponent(JTable t, Object v, boolean sel, int row, int col) {
            type = VOProperties.type(model.getObjectForRow(row).getClass(), column.getColumnName());
            JTextField f = (JTextField) super.getTableCellEditorComponent(t, column.format(v), sel, row, col);
            f.setHorizontalAlignment(column.getAlignment());
            f.setBorder(new LineBorder(Color.BLACK));
            return f;
        }

        @Override
        public boolean stopCellEditing() {
            JTextField f = (JTextField) getComponent();
            try {
                value = VOProperties.convert(column.parse(f.getText().trim()), type == null ? Object.class : type);
            } catch (Exception ex) {
                f.setBorder(new LineBorder(Color.RED));
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            return super.stopCellEditing();
        }

        @Override
        public Object getCellEditorValue() {
            return value;
        }
    }
}
