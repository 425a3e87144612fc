/*
 * Tests the customer import wizard. It writes an .xls workbook with jxl, runs the wizard's
 * ImportResult directly with a settings map and a progress handle, and then checks the stored rows
 * with JPQL. No login takes place: the session's memberLoginId is set directly, first to 1 and
 * then to a member saved after the wizard class is loaded, and the imported customers must belong
 * to that later member. A second test checks how the first wizard page validates the file path.
 */
package com.calnolix.component.customer;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.ScreenTestSupport;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.City;
import com.calnolix.entity.Customer;
import com.calnolix.entity.Province;
import com.calnolix.entity.SysMember;
import com.calnolix.utils.SessionContext;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.spi.wizard.ResultProgressHandle;

/** 导入客户数据 */
class CustomerImportWizardTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void database() {
        // Same URL form as ScreenTestSupport.useDatabase, written out here.
        System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
        // Stored as a Long, the type the session lookups expect.
        SessionContext.getInstance().put("memberLoginId", 1L);
    }

    static String[] row(String name, String type, String country, String province, String city, String industry) {
        // Every one of the 21 columns gets a distinct filler such as c7 or c20, so the assertions
        // can show which column landed in which field.
        String[] r = new String[21];
        for (int c = 0; c < 21; c++) {
            r[c] = "c" + c;
        }
        // Columns 0 to 4 and 19 carry the meaningful values, and column 19 is the industry.
        r[0] = name; r[1] = type; r[2] = country; r[3] = province; r[4] = city; r[19] = industry;
        return r;
    }

    @Test
    void importsRowsAndCreatesMissingLookups() throws Exception {
        File xls = dir.resolve("in.xls").toFile();
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("s", 0);
        // A header row and three data rows; the last two share all of their new lookup values, so
        // each new lookup must be created once and then reused.
        String[][] rows = {row("名称", "类型", "国家", "省份", "城市", "行业"),
            row("甲公司", "普通客户", "中国", "广东", "广州", "制造业"),
            row("乙公司", "新类型", "新国家", "新省", "新市", "新行业"),
            row("丙公司", "新类型", "新国家", "新省", "新市", "新行业")};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < 21; c++) {
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
        // Writing and closing flushes the file before the wizard reads it.
        book.write();
        book.close();

        Map settings = new HashMap();
        settings.put("uploadFilepath", xls.getPath());
        // A one-element array lets the anonymous handle pass the result out.
        Object[] finished = new Object[1];
        CustomerImportWizard.ImportResult importer = new CustomerImportWizard.ImportResult();
        // 向导类载入之后才登录的用户：导入的客户归他
        SysMember li = new SysMember();
        li.setUsername("li");
        ScreenTestSupport.persist(li);
        // Replaces the earlier id 1, so the import has to read the session when it runs, not when
        // the class was loaded.
        SessionContext.getInstance().put("memberLoginId", li.getMemberId());
        // The assertions read finished[0] right after start returns, so the handle must have been
        // called by then.
        importer.start(settings, new ResultProgressHandle() {
            public void setProgress(String description, int current, int max) {
            }

            public void failed(String message, boolean canNavigateBack) {
                // A wizard failure fails the test with the wizard's own message.
                fail(message);
            }

            public void finished(Object result) {
                finished[0] = result;
            }
        });

        // The total of 3 counts the data rows only; the header row is not included.
        assertTrue(finished[0].toString().startsWith("总记录数：3"), finished[0].toString());
        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            List<Customer> list = em.createQuery("select c from Customer c where c.customerName in ('乙公司', '丙公司')",
                    Customer.class).getResultList();
            assertEquals(2, list.size());
            Customer b = list.get(0);
            // Both new companies must point at the same city row, created once.
            assertEquals(b.getCustCity().getCityId(), list.get(1).getCustCity().getCityId());
            // Column 7 becomes the fax and column 20 the memo.
            assertEquals("c7", b.getFax());
            assertEquals("c20", b.getMemo());
            assertEquals(li.getMemberId(), b.getContactByEmp().getMemberId());
            assertEquals("新行业", b.getCustIndustry().getIndusName());
            assertEquals("新类型", em.createQuery("select t.typeName from CustomerType t where t.typeId = ?1")
                    .setParameter(1, b.getCustomerType()).getSingleResult());
            Province p = em.find(Province.class, b.getCustProvince().getProvId());
            assertEquals("新国家", em.createQuery("select c.countryName from Country c where c.countryId = ?1")
                    .setParameter(1, p.getCountryId().longValue()).getSingleResult());
            City city = em.find(City.class, b.getCustCity().getCityId());
            assertEquals("新市", city.getCityName());
            assertEquals(Long.valueOf(p.getProvId()), city.getProvId());
            // Each new lookup must exist exactly once, and 广州 must also appear as a single city
            // row.
            for (String lookup : new String[]{"Country c where c.countryName like '新%'", "Province c where c.provName like '新%'",
                "City c where c.cityName like '新%'", "Industry c where c.indusName like '新%'",
                "CustomerType c where c.typeName like '新%'", "City c where c.cityName = '广州'"}) {
                assertEquals(1L, em.createQuery("select count(c) from " + lookup).getSingleResult(), lookup);
            }
            assertEquals("广州", em.createQuery("select c from Customer c where c.customerName = '甲公司'", Customer.class)
                    .getSingleResult().getCustCity().getCityName());
            // Three customers in total, so the header row was not imported.
            assertEquals(3L, em.createQuery("select count(c) from Customer c").getSingleResult());
        } finally {
            em.close();
        }
    }

    @Test
    void firstPageRefusesAnEmptyPath() {
        FirstPage page = new FirstPage();
        // An empty path is refused with a message; once the field named uploadFilepath holds a
        // value, validation returns null.
        assertEquals("请选择要导入的Excel文件", page.validateContents(page, null));
        for (Component c : page.getComponents()) {
            if ("uploadFilepath".equals(c.getName())) {
                ((JTextField) c).setText("a.xls");
            }
        }
        assertNull(page.validateContents(page, null));
    }
}
