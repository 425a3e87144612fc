/*
 * Tests login against a fresh H2 database in a JUnit temp folder. One JdbcLoginService is built in
 * @BeforeAll from the driver and URL given by PropertyReader, after crm.jdbcUrl has been set to
 * that folder. A successful authenticate leaves the member's login id in SessionContext, and the
 * test follows it to the member, its group and that group's permits. Stored passwords are read
 * back straight through JDBC to check they are not kept as typed.
 */
package com.calnolix.service;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.ScreenTestSupport;
import com.calnolix.controller.PermissionChecker;
import com.calnolix.entity.SysMember;
import com.calnolix.utils.DatabaseHelper;
import com.calnolix.utils.PropertyReader;
import com.calnolix.utils.SessionContext;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Login against the seeded database */
class JdbcLoginServiceTest {

	@TempDir
	static Path dir;

	static JdbcLoginService service;

	@BeforeAll
	static void database() {
		// The static field is shared, so every test in the class uses this one database file and
		// sees rows the others add; JUnit does not fix the order of the test methods.
		System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
		service = new JdbcLoginService(PropertyReader.getProperty("crmconf.properties", "jdbcDriver"),
				PropertyReader.getProperty("crmconf.properties", "jdbcUrl"));
	}

	@Test
	void adminLogsInWithTheMenusPermits() throws Exception {
		assertTrue(service.authenticate("admin", "123456".toCharArray(), null));
		Long id = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
		int group = SessionContext.getInstance().getMember(id.toString()).getUserGroup();
		assertEquals("系统管理员", SessionContext.getInstance().getUserByLoginId(id.toString()).getMemberName());
		// The admin's group must hold each of these permits and must not hold permit 2, so a group
		// granted everything would fail too.
		for (int permit : new int[] { 1, 4, 5, 8, 10, 11, 12, 13, 14, 15, 16, 17, 19 }) {
			assertTrue(PermissionChecker.hasPermission(group, permit), "permit " + permit);
		}
		assertFalse(PermissionChecker.hasPermission(group, 2));
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		assertFalse(service.authenticate("admin", "654321".toCharArray(), null));
	}

	@Test
	void passwordsAreStoredAsSaltedHashes() throws Exception {
		// init runs before the raw JDBC connection below is taken, so that connection is ready
		// when the test reads from it.
		DatabaseHelper.init();
		SysMember li = new SysMember();
		li.setUsername("li");
		li.setPassword("123456");
		li.setUserGroup(1);
		ScreenTestSupport.persist(li);
		assertTrue(service.authenticate("li", "123456".toCharArray(), null));
		try (Connection c = DatabaseHelper.getConnection();
				ResultSet rs = c.createStatement().executeQuery("select PASSWORD from SYS_MEMBER order by MEMBER_ID")) {
			// The test expects the admin's row first and li's second in MEMBER_ID order. Both
			// passwords are 123456, so two different stored values mean each hash is salted, and
			// the admin's value must also differ from the plain text.
			rs.next();
			String admin = rs.getString(1);
			rs.next();
			assertNotEquals("123456", admin);
			assertNotEquals(admin, rs.getString(1));
		}
	}
}
