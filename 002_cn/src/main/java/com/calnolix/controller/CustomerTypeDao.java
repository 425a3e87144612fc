/*
 * Saves CustomerType rows and looks them up by name, using EntityManagerHelper.run to join this
 * thread's transaction or to open a manager of its own.
 */
package com.calnolix.controller;

import com.calnolix.entity.CustomerType;

import java.util.List;

/**
 * Customer types (CUSTOMER_TYPE).
 */
public class CustomerTypeDao {

	/** assigns the new id to the type */
	public void save(CustomerType type) {
		// When it runs outside a thread transaction, this call commits by itself.
		EntityManagerHelper.run(true, em -> { em.persist(type); return type; });
	}

	/**
	 * Compares the name exactly, so the result may hold several rows or none.
	 */
	public List<CustomerType> findByName(String name) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from CustomerType p where p.typeName = ?1", CustomerType.class)
				.setParameter(1, name).getResultList());
	}
}
