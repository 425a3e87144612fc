/*
 * Finds and updates MemberGroup rows through EntityManagerHelper.run.
 */
package com.calnolix.controller;

import com.calnolix.entity.MemberGroup;

/**
 * Member groups (MEMBER_GROUP).
 */
public class MemberGroupDao {

	public MemberGroup findById(Long id) {
		// Returns null when no group has this id.
		return EntityManagerHelper.run(false, em -> em.find(MemberGroup.class, id));
	}

	public void update(MemberGroup group) {
		// merge writes the detached group's state to its row; outside a thread transaction, the
		// call commits by itself.
		EntityManagerHelper.run(true, em -> em.merge(group));
	}
}
