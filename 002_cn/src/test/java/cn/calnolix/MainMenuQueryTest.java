/*
 * Tests MainMenu.queryPage and buildQuerySql against a fresh H2 database holding 45 customers
 * whose names end in a two-digit number, with TEL alternating between two values by parity. One
 * EntityManager, opened after the inserts, is shared by all tests, which only read. Each page call
 * asks for 20 rows sorted by customerName in the given direction.
 */
package cn.calnolix;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.Customer;
import com.calnolix.utils.DatabaseHelper;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openswing.swing.message.receive.java.VOListResponse;

/** The query helpers behind every grid, on 45 customers */
class MainMenuQueryTest {

	@TempDir
	static Path dir;

	static EntityManager em;

	@BeforeAll
	static void customers() throws Exception {
		// Setting crm.jdbcUrl overrides the settings file, so DatabaseHelper.init builds the
		// schema in a new database inside the temp directory.
		System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
		DatabaseHelper.init();
		try (Connection c = DatabaseHelper.getConnection();
				PreparedStatement ps = c.prepareStatement("INSERT INTO CUSTOMER(CUSTOMER_NAME, TEL) VALUES (?, ?)")) {
			for (int i = 1; i <= 45; i++) {
				// Zero padding makes name order match insert order, so the tenth name sorts after
				// the ninth rather than after the first.
				ps.setString(1, String.format("客户%02d", i));
				// Even i gets one TEL value and odd i the other, giving 22 and 23 rows among 1 to
				// 45.
				ps.setString(2, i % 2 == 0 ? "双" : "单");
				ps.executeUpdate();
			}
		}
		em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
	}

	@AfterAll
	static void close() {
		em.close();
	}

	/**
	 * The assertions below show action 1 reading the 20 rows from start, action 0 the 20 rows
	 * before start, and action 2 the last page.
	 */
	static VOListResponse page(int action, int start, Map filter, String versus) throws Exception {
		ArrayList sorted = new ArrayList(), versusList = new ArrayList();
		sorted.add("customerName");
		versusList.add(versus);
		return (VOListResponse) MainMenu.queryPage(action, start, 20, filter, sorted, versusList, Customer.class,
				"select m from Customer m", "select count(m) from Customer m", new Object[0], em);
	}

	static String first(VOListResponse r) {
		return ((Customer) r.getRows().get(0)).getCustomerName();
	}

	@Test
	void pagesOfTwentyNextPreviousLast() throws Exception {
		VOListResponse r = page(1, 0, new HashMap(), "ASC");
		assertEquals(20, r.getRows().size());
		assertTrue(r.isMoreRows());
		assertEquals("客户01", first(r));
		assertEquals("客户21", first(page(1, 20, new HashMap(), "ASC")));
		r = page(2, 0, new HashMap(), "ASC");
		// 45 rows in pages of 20 leave 5 on the last page, starting at the 41st name.
		assertEquals(5, r.getRows().size());
		assertEquals("客户41", first(r));
		assertEquals(45, r.getResultSetLength());
		assertEquals("客户21", first(page(0, 40, new HashMap(), "ASC")));
	}

	@Test
	void sortsDescending() throws Exception {
		assertEquals("客户45", first(page(1, 0, new HashMap(), "DESC")));
	}

	@Test
	void filterValueIsBoundAsParameter() throws Exception {
		Map filter = new HashMap();
		filter.put("tel", "双");
		ArrayList params = new ArrayList();
		String sql = MainMenu.buildQuerySql(filter, new ArrayList(), new ArrayList(), Customer.class,
				"select m from Customer m", params, "m");
		// The filter value must appear as the positional parameter ?1 and be bound through params,
		// not written into the query text.
		assertTrue(sql.contains("m.tel") && sql.contains("?1"), sql);
		assertEquals("双", params.get(0));
		assertEquals("客户02", first(page(1, 0, filter, "ASC")));
		// 22 rows match, so the page from offset 20 holds the last 2 and reports no more rows.
		VOListResponse r = page(1, 20, filter, "ASC");
		assertEquals(2, r.getRows().size());
		assertFalse(r.isMoreRows());
	}

	@Test
	void lastPageCountsWithTheFiltersAndParameters() throws Exception {
		Map filter = new HashMap();
		filter.put("tel", "双");
		VOListResponse r = page(2, 0, filter, "ASC");
		assertEquals(22, r.getResultSetLength());
		assertEquals("客户42", first(r));
		r = (VOListResponse) MainMenu.queryPage(2, 0, 20, new HashMap(), new ArrayList(), new ArrayList(), Customer.class,
				"select m from Customer m where m.tel = ?1", "select count(m) from Customer m where m.tel = ?1", new Object[] {"单"}, em);
		// Here the base and count queries carry their own parameter, selecting the 23 odd rows; 23
		// minus 20 leaves 3 on the last page.
		assertEquals(23, r.getResultSetLength());
		assertEquals(3, r.getRows().size());
	}
}
