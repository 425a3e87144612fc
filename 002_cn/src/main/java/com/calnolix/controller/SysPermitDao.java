/*
 * Lists all SYS_PERMIT rows ordered by permitId, read-only, within this thread's transaction when
 * one is open.
 */
package com.calnolix.controller;

import com.calnolix.entity.SysPermit;

import java.util.List;

/**
 * The permit list (SYS_PERMIT).
 */
public class SysPermitDao {

	public List<SysPermit> findAll() {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from SysPermit p order by p.permitId", SysPermit.class).getResultList());
	}
}
