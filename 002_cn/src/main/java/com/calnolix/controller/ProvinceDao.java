/*
 * Reads and inserts PROVINCE rows; each call goes through EntityManagerHelper.run, joining this
 * thread's open transaction if there is one.
 */
package com.calnolix.controller;

import com.calnolix.entity.Province;

import java.util.List;

/**
 * Provinces (PROVINCE).
 */
public class ProvinceDao {

	/** assigns the new id to the province */
	public void save(Province province) {
		// Outside a thread transaction the insert commits here; inside one it waits for that
		// transaction's commit.
		EntityManagerHelper.run(true, em -> { em.persist(province); return province; });
	}

	public List<Province> findByName(String name) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from Province p where p.provName = ?1", Province.class)
				.setParameter(1, name).getResultList());
	}

	public List<Province> getProvinces() {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from Province p order by p.provId", Province.class).getResultList());
	}
}
