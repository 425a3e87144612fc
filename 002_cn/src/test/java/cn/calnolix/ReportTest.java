/*
 * Runs each report menu listener against an H2 database seeded with two customers and their
 * contact and product rows. A second member belongs to a group flagged to view its own customers
 * only. The tests share one MainMenu whose userGroup and selectedCustomerId fields choose what
 * each report covers. run waits until the progress dialog reports the finished file, then reads
 * the PDF back as text.
 */
package cn.calnolix;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.controller.MemberGroupDao;
import com.calnolix.utils.DatabaseHelper;
import com.calnolix.utils.SessionContext;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each report run from its menu listener writes a PDF under appdata/ named in the progress dialog. */
class ReportTest {

	@TempDir
	static Path dir;
	static MainMenu m = new MainMenu();
	static long admin, ownGroup, c1, c2;

	/**
	 * Binds the values in order and returns the first generated key; for a multi-row insert only
	 * that first key is read.
	 */
	static long insert(Connection c, String sql, Object... v) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < v.length; i++) {
			ps.setObject(i + 1, v[i]);
		}
		ps.executeUpdate();
		ResultSet rs = ps.getGeneratedKeys();
		rs.next();
		return rs.getLong(1);
	}

	@BeforeAll
	static void data() throws Exception {
		System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm"));
		DatabaseHelper.init();
		try (Connection c = DatabaseHelper.getConnection()) {
			// The admin member comes from the seed that init runs on this empty database.
			ResultSet rs = c.createStatement().executeQuery("SELECT MEMBER_ID FROM SYS_MEMBER WHERE USERNAME = 'admin'");
			rs.next();
			admin = rs.getLong(1);
			ownGroup = insert(c, "INSERT INTO MEMBER_GROUP(GROUP_NAME, VIEW_OWN_CUSTOMER_ONLY) VALUES(?, 1)", "销售部");
			long li = insert(c, "INSERT INTO SYS_MEMBER(USERNAME, MEMBER_NAME, USER_GROUP) VALUES('li', '李四', ?)", ownGroup);
			String sql = "INSERT INTO CUSTOMER(CUSTOMER_NAME, POST_CODE, ADDR, CONTACT_BY_EMPNO, CUSTOMER_TYPE, INDUS_ID) VALUES(?, ?, ?, ?, 1, ?)";
			// c1 belongs to admin with industry 1 and c2 to the restricted member with industry 2;
			// the sum report later counts each industry once.
			c1 = insert(c, sql, "深圳华强公司", "518000", "深圳市福田区1号", admin, 1);
			c2 = insert(c, sql, "北京中关村公司", "100080", "北京市海淀区2号", li, 2);
			insert(c, "INSERT INTO CONTACTMAN(CUSTOMER_ID, CONTACT_NAME) VALUES(?, '张三'), (?, '赵六')", c1, c2);
			insert(c, "INSERT INTO CUSTOMER_PRODUCT(CUSTOMER_ID, PRODUCT_NAME, QUANTITY) VALUES(?, '电阻', 500), (?, '服务器', 2)", c1, c2);
		}
		// Makes admin the logged-in member both in the session and on m before any listener runs.
		SessionContext.getInstance().setLoginMember(String.valueOf(admin));
		m.memberGroupService = new MemberGroupDao();
		m.memberLoginId = admin;
	}

	/** runs the menu listener, waits for the progress dialog to name the PDF, returns the PDF's text without blanks */
	static String run(ActionListener l, String file) throws Exception {
		// Clearing the dialog first keeps the loop from reading the label of a dialog left by the
		// previous test.
		m.progressDialog = null;
		SwingUtilities.invokeLater(() -> l.actionPerformed(null));
		AtomicReference<String> label = new AtomicReference<>("");
		// Polls every 100 ms for at most 1200 rounds, about two minutes, reading the label on the
		// event thread where the Swing components live.
		for (int i = 0; i < 1200 && !label.get().startsWith("导出完成"); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> label.set(m.progressDialog == null ? "" : m.progressDialog.getLabel().getText()));
		}
		SwingUtilities.invokeAndWait(() -> m.progressDialog.dispose());
		// The file path is the text after the full-width colon in the label.
		File pdf = new File(label.get().substring(label.get().indexOf('：') + 1));
		assertEquals(new File("appdata", file).getAbsoluteFile(), pdf);
		PdfReader r = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int p = 1; p <= r.getNumberOfPages(); p++) {
			text.append(new PdfTextExtractor(r).getTextFromPage(p));
		}
		r.close();
		pdf.delete();
		// All whitespace is removed so assertions do not depend on where the extractor breaks
		// lines.
		return text.toString().replaceAll("\\s", "");
	}

	@Test
	void masterReportShowsOnlyOwnCustomersForAFlaggedGroup() throws Exception {
		// With the flagged group, only c1 (the customer whose contact is admin, the logged-in
		// member) may appear.
		m.userGroup = (int) ownGroup;
		String t = run(new CustomerMasterReportListener(m), "customer_master_report.pdf");
		assertTrue(t.contains("客户资料详细报表") && t.contains("客户名称：深圳华强公司") && t.contains("深圳市福田区1号"), t);
		assertTrue(t.contains("客户类型：普通客户") && t.contains("行业类别：制造业") && t.contains("联系员工：系统管理员"), t);
		assertFalse(t.contains("北京中关村公司"), t);
	}

	@Test
	void sumReportCountsAllCustomers() throws Exception {
		// Under group 1 the sum report counts both customers.
		m.userGroup = 1;
		String t = run(new CustomerSumReportListener(m), "customer_sum_report.pdf");
		assertTrue(t.contains("客户总数：2") && t.contains("普通客户2"), t);
		assertTrue(t.contains("制造业1") && t.contains("信息技术1"), t);
	}

	@Test
	void letterReportPrintsOneEnvelopePerCustomer() throws Exception {
		m.userGroup = 1;
		String t = run(new CustomerLetterListener(m), "customer_letter_report.pdf");
		// Each envelope prints postcode, address and name, for c1 and then c2.
		assertEquals("518000深圳市福田区1号深圳华强公司收100080北京市海淀区2号北京中关村公司收", t);
	}

	@Test
	void contactReportShowsTheSelectedCustomersContacts() throws Exception {
		m.selectedCustomerId = c2;
		String t = run(new ContactManReportListener(m), "customer_contactman_report.pdf");
		assertTrue(t.contains("当前客户联系人报表") && t.contains("北京中关村公司") && t.contains("赵六"), t);
		assertFalse(t.contains("张三") || t.contains("深圳华强公司"), t);
	}

	@Test
	void productReportShowsTheSelectedCustomersProducts() throws Exception {
		m.selectedCustomerId = c1;
		String t = run(new ProductReportListener(m), "customer_product_report.pdf");
		assertTrue(t.contains("当前客户产品报表") && t.contains("深圳华强公司") && t.contains("电阻") && t.contains("500"), t);
		assertFalse(t.contains("服务器"), t);
	}
}
