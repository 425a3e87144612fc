/*
 * Saves Industry rows, looks them up by name, and lists them all, through EntityManagerHelper.run.
 */
package com.calnolix.controller;

import com.calnolix.entity.Industry;

import java.util.List;

/**
 * Industries (INDUSTRY).
 */
public class IndustryDao {

	/** assigns the new id to the industry */
	public void save(Industry industry) {
		// The call commits by itself when no thread transaction is open.
		EntityManagerHelper.run(true, em -> { em.persist(industry); return industry; });
	}

	/**
	 * Exact name match, so the result may be empty or hold several rows.
	 */
	public List<Industry> findByName(String name) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from Industry p where p.indusName = ?1", Industry.class)
				.setParameter(1, name).getResultList());
	}

	public List<Industry> getIndustries() {
		// Rows are ordered by sortid, and rows with the same sortid are ordered by indusId.
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from Industry p order by p.sortid, p.indusId", Industry.class).getResultList());
	}
}
