package com.calnolix.swingcomponent;

import javax.swing.DefaultComboBoxModel;

/**
 * The item list of a KeyValJComboBox (the keys are kept by the box, beside the items).
 */
public class KeyValueComboBoxModel extends DefaultComboBoxModel {
}
