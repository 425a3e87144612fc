package com.calnolix.controller;

import com.calnolix.entity.Customer;

/**
 * Customers (CUSTOMER).
 */
public class CustomerDao {

	/** assigns the new id to the customer */
	public void save(Customer customer) {
		EntityManagerHelper.run(true, em -> { em.persist(customer); return customer; });
	}
}
