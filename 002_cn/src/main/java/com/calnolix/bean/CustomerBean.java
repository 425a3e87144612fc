package com.calnolix.bean;

import com.calnolix.entity.Customer;

/**
 * A row of the customer grid: the customer plus the name of its type.
 */
public class CustomerBean extends Customer {

	private String customerTypeName;

	public String getCustomerTypeName() {
		return customerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		this.customerTypeName = customerTypeName;
	}
}
