/*
 * Loads a single SysMember by its id.
 */
package com.calnolix.controller;

import com.calnolix.entity.SysMember;

/**
 * Loads system members (SYS_MEMBER) by id.
 */
public class EmployeeLoader {

	/**
	 * Does the same as findById.
	 */
	public SysMember loadEmployee(Long memberId) {
		return findById(memberId);
	}

	public SysMember findById(Long memberId) {
		// em.find returns null when no row has this id.
		return EntityManagerHelper.run(false, em -> em.find(SysMember.class, memberId));
	}
}
