/*
 * Checks that the persistence setup starts and maps member groups: crm.jdbcUrl points at a fresh
 * H2 file in a JUnit temp folder before any lookup. Member 1 must then load with its group's name,
 * and group 1 must have its view-own-customers flag at 0.
 */
package com.calnolix.controller;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.entity.SysMember;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** the persistence unit starts with MemberGroup's mapping (mappedBy without @JoinTable) */
class EntityManagerHelperTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() {
		System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
	}

	@Test
	void memberGroupMappingStarts() {
		SysMember admin = new EmployeeLoader().findById(1L);
		assertEquals("系统管理员", admin.getmGroup().getGroupName());
		assertEquals(0, new MemberGroupDao().findById(1L).getViewOwnCustomerOnly());
	}
}
