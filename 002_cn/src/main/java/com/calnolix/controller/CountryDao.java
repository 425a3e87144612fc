/*
 * Saves and looks up Country rows through EntityManagerHelper.run, which joins this thread's open
 * transaction when there is one.
 */
package com.calnolix.controller;

import com.calnolix.entity.Country;

import java.util.List;

/**
 * Countries (COUNTRY).
 */
public class CountryDao {

	/** assigns the new id to the country */
	public void save(Country country) {
		// With write set to true, a call made outside a thread transaction begins and commits a
		// transaction of its own.
		EntityManagerHelper.run(true, em -> { em.persist(country); return country; });
	}

	/**
	 * Exact name match: the result is empty when no row matches, and it holds several rows when
	 * the same name repeats.
	 */
	public List<Country> findByName(String name) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from Country p where p.countryName = ?1", Country.class)
				.setParameter(1, name).getResultList());
	}
}
