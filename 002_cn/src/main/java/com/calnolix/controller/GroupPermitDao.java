/*
 * Reads, adds and removes the GROUP_PERMIT rows that link member groups to permits, each call
 * going through EntityManagerHelper.run.
 */
package com.calnolix.controller;

import com.calnolix.entity.GroupPermit;

import java.util.List;

/**
 * The permits each member group holds (GROUP_PERMIT).
 */
public class GroupPermitDao {

	/**
	 * Boxes the int group number into a Long and delegates.
	 */
	public List<GroupPermit> findByGroup(int groupId) {
		return findByGroupId(Long.valueOf(groupId));
	}

	public List<GroupPermit> findByGroupId(Long groupId) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from GroupPermit p where p.groupId = ?1", GroupPermit.class)
				.setParameter(1, groupId).getResultList());
	}

	/**
	 * An empty list means the group does not hold the permit; PermissionChecker relies on exactly
	 * this test.
	 */
	public List<GroupPermit> findByGroupAndPermit(Long groupId, Long permitId) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from GroupPermit p where p.groupId = ?1 and p.permitId = ?2", GroupPermit.class)
				.setParameter(1, groupId).setParameter(2, permitId).getResultList());
	}

	public void save(GroupPermit permit) {
		EntityManagerHelper.run(true, em -> { em.persist(permit); return permit; });
	}

	public void delete(GroupPermit permit) {
		// remove needs a managed instance: an object already managed, as inside a thread
		// transaction, is removed directly, and a detached one is merged first.
		EntityManagerHelper.run(true, em -> { em.remove(em.contains(permit) ? permit : em.merge(permit)); return permit; });
	}
}
