package com.calnolix.swingcomponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * A combo box whose items each have a key (an id) at the same position. Text typed into an
 * editable box that matches no item has the key null.
 */
public class KeyValJComboBox extends JComboBox {

	private final List<Object> keys = new ArrayList<Object>();

	public void setDataModel(KeyValueComboBoxModel model) {
		setModel(model);
	}

	/** the key of the item added last, or about to be */
	public void addItemKey(Object key) {
		keys.add(key);
	}

	public Object getSelectedItemKey() {
		int i = getSelectedIndex();
		return i >= 0 && i < keys.size() ? keys.get(i) : null;
	}

	public void setSelectedItemKey(Object key) {
		int i = keys.indexOf(key);
		if (i >= 0 && i < getItemCount()) {
			setSelectedIndex(i);
		}
	}

	@Override
	public void removeAllItems() {
		keys.clear();
		super.removeAllItems();
	}
}
