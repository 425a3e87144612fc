// Stand-in for OpenSwing's ComboBoxVOControl: a combo box of value objects read from an ItemsDataLocator,
// showing one of their attributes. addCombo2ParentLink(formAttribute, comboAttribute) binds the form's
// attribute to that attribute of the chosen item.
package org.openswing.swing.client;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.util.java.VOProperties;

public class ComboBoxVOControl extends BaseInputControl {

    private final JComboBox combo = new JComboBox();
    private final Map<String, String> links = new LinkedHashMap<String, String>();
    private ItemsDataLocator comboDataLocator;
    private String comboValueObjectClassName;
    private String visibleColumn;
    private boolean loaded;

    public ComboBoxVOControl() {
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList l, Object vo, int i, boolean sel, boolean focus) {
                Object text = vo == null || visibleColumn == null ? null : VOProperties.get(vo, visibleColumn);
                return super.getListCellRendererComponent(l, text == null ? " " : text, i, sel, focus);
            }
        });
        add(combo);
    }

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        this.comboDataLocator = comboDataLocator;
        loaded = false;
    }

    public void setComboValueObjectClassName(String className) {
        this.comboValueObjectClassName = className;
    }

    /** The visible attribute is the one the combo shows. */
    public void setVisibleColumn(String attributeName, boolean visible) {
        if (visible) {
            visibleColumn = attributeName;
        } else if (attributeName.equals(visibleColumn)) {
            visibleColumn = null;
        }
    }

    /** The form's attribute takes the value of the chosen combo value object's attribute. */
    public void addCombo2ParentLink(String formAttributeName, String comboAttributeName) {
        links.put(formAttributeName, comboAttributeName);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        loadItems();
    }

    private void loadItems() {
        if (loaded || comboDataLocator == null) {
            return;
        }
        loaded = true;
        Class c = null;
        try {
            c = comboValueObjectClassName == null ? null : Class.forName(comboValueObjectClassName);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
        Response r = comboDataLocator.loadData(c);
        combo.removeAllItems();
        combo.addItem(null);
        if (r instanceof VOListResponse) {
            for (Object vo : ((VOListResponse) r).getRows()) {
                combo.addItem(vo);
            }
        } else if (r != null && r.isError()) {
            JOptionPane.showMessageDialog(this, r.getErrorMessage(), "错误", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public Object getValue() {
        Object vo = combo.getSelectedItem();
        String attr = links.get(getAttributeName());
        return vo == null || attr == null ? vo : VOProperties.get(vo, attr);
    }

    @Override
    public void setValue(Object value) {
        loadItems();
        String attr = links.get(getAttributeName());
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object vo = combo.getItemAt(i);
            if (same(vo == null || attr == null ? vo : VOProperties.get(vo, attr), value)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        combo.setSelectedIndex(combo.getItemCount() > 0 ? 0 : -1);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public void writeTo(Object vo) {
        Object item = combo.getSelectedItem();
        for (Map.Entry<String, String> link : links.entrySet()) {
            VOProperties.set(vo, link.getKey(), item == null ? null : VOProperties.get(item, link.getValue()));
        }
        if (!links.containsKey(getAttributeName())) {
            super.writeTo(vo);
        }
    }

    @Override
    public void setControlEditable(boolean editable) {
        combo.setEnabled(editable);
    }
}
