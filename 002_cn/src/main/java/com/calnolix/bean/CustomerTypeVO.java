/*
 * Holds a customer type's ID and name as an OpenSwing value object, so grid and lookup components
 * can read and write both properties through the plain getters and setters.
 */
package com.calnolix.bean;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * A row of the customer-type combo (CustomerTypeLocator).
 */
public class CustomerTypeVO extends ValueObjectImpl {

	private Long customerTypeID;
	private String customerTypeName;

	public Long getCustomerTypeID() {
		return customerTypeID;
	}

	public void setCustomerTypeID(Long customerTypeID) {
		this.customerTypeID = customerTypeID;
	}

	public String getCustomerTypeName() {
		return customerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}
}
