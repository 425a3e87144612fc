/*
 * Runs a one-page wizard that imports customers from an Excel sheet. The path chosen on FirstPage
 * reaches the wizard data map under "uploadFilepath". On finish, ImportResultProducer hands back
 * an ImportResult, whose start reads the first sheet row by row after the header. For each row it
 * finds or creates the country, industry, customer type, province and city by name, links the
 * logged-in employee, and saves the customer. All runs share the static DAOs and the static
 * loggedInUserId. Progress and abort pass through the ResultProgressHandle and the volatile
 * aborted flag.
 */
package com.calnolix.component.customer;

import com.calnolix.controller.CityDao;
import com.calnolix.controller.CountryDao;
import com.calnolix.controller.CustomerDao;
import com.calnolix.controller.CustomerTypeDao;
import com.calnolix.controller.EmployeeLoader;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.ProvinceDao;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.CustomerType;
import com.calnolix.entity.Industry;
import com.calnolix.entity.Province;
import com.calnolix.utils.SessionContext;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

public class CustomerImportWizard {

    /**
     * Static DAOs shared by every import run; start uses them both to look records up by name and
     * to save new ones.
     */
    public static CustomerDao customerDao = new CustomerDao();
    static CustomerTypeDao customerTypeDao = new CustomerTypeDao();
    static IndustryDao industryDao = new IndustryDao();
    /**
     * The logged-in member, read from the session when each import starts.
     */
    static Long loggedInUserId;
    static CityDao cityDao = new CityDao();
    static ProvinceDao provinceDao = new ProvinceDao();
    static CountryDao countryDao = new CountryDao();

    public CustomerImportWizard() {
    }

    /**
     * Applies the default font, then shows the wizard at the given bounds and prints its result;
     * unlike main it neither changes the look and feel nor exits the JVM.
     */
    public static void showWizard() throws Exception {
        applyDefaultFont(12);

        Wizard wizard = WizardPage.createWizard(new Class[]{FirstPage.class}, new ImportResultProducer());

        Object result = WizardDisplayer.showWizard(wizard, new Rectangle(200, 50, 800, 480));
        System.out.println("Wizard Result: " + result);
    }

    /**
     * Sets the system look and feel first, then overrides fonts in the resulting defaults;
     * System.exit ends the process once the wizard window returns.
     */
    public static void main(String[] args) throws Exception {
        UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        applyDefaultFont(12);

        Wizard wizard = WizardPage.createWizard(new Class[]{FirstPage.class}, new ImportResultProducer());

        Object result = WizardDisplayer.showWizard(wizard, new Rectangle(200, 50, 800, 480));
        System.out.println("Wizard Result: " + result);
        System.exit(0);
    }

    /**
     * Bridges the wizard to the import: finish defers the work to an ImportResult, and cancel asks
     * the user to confirm.
     */
    private static final class ImportResultProducer implements WizardPage.WizardResultProducer {

        private ImportResultProducer() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object finish(Map map) throws WizardException {
            // The map is not used here; the library passes the wizard data to ImportResult.start
            // when the deferred result runs.
            return new ImportResult();
        }

        @Override
        public final boolean cancel(Map map) {
            // Returning true lets the wizard cancel, so it cancels unless the user answers yes;
            // closing the dialog gives CLOSED_OPTION, which is not YES_OPTION, and so also
            // cancels.
            return JOptionPane.showConfirmDialog(null,
                    "您尚未完成向导，是否继续进行此向导？",
                    "向导未完成!",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION;
        }
    }

    /**
     * Passed to the DeferredWizardResult constructor of each ImportResult; in the wizard library
     * that argument says whether the running result may be aborted.
     */
    static boolean requiresUi = true;

    static final class ImportResult extends DeferredWizardResult {

        /**
         * Volatile so that a value set by abort on another thread is seen by start, which checks
         * it before each row and after each cell.
         */
        private volatile boolean aborted;
        /**
         * Data rows only, header excluded: a sheet with 51 rows gives 50.
         */
        private long recordCount;

        public ImportResult() {
            super(requiresUi);
        }

        @Override
        public final void abort() {
            this.aborted = true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void start(Map wizardData, ResultProgressHandle handle) {
            // The key matches the name of FirstPage's path field; toString throws if the map holds
            // nothing under it.
            System.out.println("Path:" + wizardData.get("uploadFilepath").toString());
            String uploadFilepath = wizardData.get("uploadFilepath").toString();
            // Read once per run; every customer saved in this run is linked to this member.
            loggedInUserId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
            Workbook book = null;
            try {
                File file;
                file = new File(uploadFilepath);
                // With an empty path nothing is read, and the summary still reports recordCount at
                // its default of 0.
                if (!"".equals(uploadFilepath)) {
                    book = Workbook.getWorkbook(file);  //获得Excel工作簿
                    //获得第一个工作表对象
                    Sheet sheet = book.getSheet(0);
                    recordCount = sheet.getRows() - 1;
                    // Starts at 1 to skip the header row: with 3 rows, rows 1 and 2 are imported.
                    for (int recordNumber = 1; recordNumber < sheet.getRows(); recordNumber++) {
                        if (aborted) {
                            return;
                        }

                        Customer customer = new Customer();
                        // Column layout: 0 name, 1 type, 2 country, 3 province, 4 city, 5 to 18
                        // contact and business fields, 19 industry, 20 memo.
                        customer.setCustomerName(sheet.getCell(0, recordNumber).getContents());
                        customer.setAddr(sheet.getCell(5, recordNumber).getContents());
                        customer.setDateAdded(new Date());
                        customer.setTel(sheet.getCell(6, recordNumber).getContents());
                        customer.setFax(sheet.getCell(7, recordNumber).getContents());
                        customer.setPostCode(sheet.getCell(8, recordNumber).getContents());
                        customer.setWebsite(sheet.getCell(9, recordNumber).getContents());
                        customer.setEmail(sheet.getCell(10, recordNumber).getContents());
                        customer.setLegalPerson(sheet.getCell(11, recordNumber).getContents());
                        customer.setTaxNo(sheet.getCell(12, recordNumber).getContents());
                        customer.setBank(sheet.getCell(13, recordNumber).getContents());
                        customer.setBankAccount(sheet.getCell(14, recordNumber).getContents());
                        customer.setBusiness(sheet.getCell(15, recordNumber).getContents());
                        customer.setCustRequirement(sheet.getCell(16, recordNumber).getContents());
                        customer.setImAccount(sheet.getCell(17, recordNumber).getContents());
                        customer.setSourceFrom(sheet.getCell(18, recordNumber).getContents());
                        customer.setMemo(sheet.getCell(20, recordNumber).getContents());

                        String typeName = sheet.getCell(1, recordNumber).getContents();
                        String indusName = sheet.getCell(19, recordNumber).getContents();
                        String cityName = sheet.getCell(4, recordNumber).getContents();
                        String provinceName = sheet.getCell(3, recordNumber).getContents();
                        String countryName = sheet.getCell(2, recordNumber).getContents();

                        //处理国家
                        List<Country> countryList = countryDao.findByName(countryName);
                        // The first match by name is reused. Otherwise a new country is committed
                        // in its own transaction before the customer is saved, so a later row
                        // naming the same country finds it instead of creating another.
                        if (countryList.size() > 0) {
                            customer.setCountry(countryList.get(0));
                        } else {
                            //先保存国家，然后为当前客户设置国家
                            Country newCountry = new Country();
                            newCountry.setCountryName(countryName);
                            EntityManagerHelper.beginTransaction();
                            countryDao.save(newCountry);
                            EntityManagerHelper.commit();
                            customer.setCountry(newCountry);
                        }

                        //处理行业
                        List<Industry> industryList = industryDao.findByName(indusName);
                        if (industryList.size() > 0) {
                            customer.setCustIndustry(industryList.get(0));
                        } else {
                            Industry newIndustry = new Industry();
                            newIndustry.setIndusName(indusName);
                            // Industries created by import are placed at the top level (parent 0)
                            // with sort order 0.
                            newIndustry.setIndusPid(0L);
                            newIndustry.setSortid(0);
                            EntityManagerHelper.beginTransaction();
                            industryDao.save(newIndustry);
                            EntityManagerHelper.commit();
                            customer.setCustIndustry(newIndustry);
                        }

                        //处理客户类型
                        List<CustomerType> customerTypeList = customerTypeDao.findByName(typeName);
                        if (customerTypeList.size() > 0) {
                            // The customer keeps only the type id, not the type entity.
                            customer.setCustomerType(customerTypeList.get(0).getTypeId());
                        } else {
                            CustomerType newCustomerType = new CustomerType();
                            newCustomerType.setTypeName(typeName);
                            EntityManagerHelper.beginTransaction();
                            customerTypeDao.save(newCustomerType);
                            EntityManagerHelper.commit();
                            customer.setCustomerType(newCustomerType.getTypeId());
                        }

                        //处理省份和城市
                        List<City> cityList = cityDao.findByName(cityName);
                        // Province is resolved before city, and country before both, because a new
                        // province takes the customer's country id and a new city takes the
                        // province id.
                        List<Province> provinceList = provinceDao.findByName(provinceName);
                        if (provinceList.size() > 0) {
                            customer.setCustProvince(provinceList.get(0));
                        } else {
                            Province newProvince = new Province();
                            newProvince.setProvName(provinceName);
                            //新增省份归属于客户的国家
                            Integer theCountryId = customer.getCountry().getCountryId().intValue();
                            newProvince.setCountryId(theCountryId);
                            EntityManagerHelper.beginTransaction();
                            provinceDao.save(newProvince);
                            EntityManagerHelper.commit();
                            customer.setCustProvince(newProvince);
                        }
                        if (cityList.size() > 0) {
                            customer.setCustCity(cityList.get(0));
                        } else {
                            City newCity = new City();
                            newCity.setCityName(cityName);
                            //新增城市归属于客户的省份
                            Long theProvinceId = (long) customer.getCustProvince().getProvId().intValue();
                            newCity.setProvId(theProvinceId);
                            EntityManagerHelper.beginTransaction();
                            cityDao.save(newCity);
                            EntityManagerHelper.commit();
                            customer.setCustCity(newCity);
                        }
                        EmployeeLoader employeeLoader = new EmployeeLoader();
                        // loggedInUserId is unboxed here, so this throws if "memberLoginId" held
                        // no Long when the import started.
                        customer.setContactByEmp(employeeLoader.findById(Long.valueOf(loggedInUserId.longValue())));
                        // Saved before the cell loop below, so a row is already stored when an
                        // abort is noticed inside that loop.
                        customerDao.save(customer);

                        //Go through an entire line
                        for (int col = 0; col < sheet.getColumns(); col++) {
                            Cell cell = sheet.getCell(col, recordNumber);
                            String content = cell.getContents();

                            handle.setProgress("Doing " + (((recordNumber + 1) * 100) / sheet.getRows()) + '%', recordNumber, sheet.getRows());
                            //Pause briefly every 1000 records
                            if (recordNumber % 1000 == 999) {
                                try {
                                    Thread.currentThread().sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // An abort returns before the summary is built; customers and lookup
                            // records saved so far stay in the store.
                            if (aborted) {
                                return;
                            }
                        }
                        System.out.println();
                    }
                }
            } catch (IOException | BiffException ex) {
                // A read error ends the import as failed, with the error in place of the summary.
                // Rows saved before the error stay.
                Logger.getLogger(CustomerImportWizard.class.getName()).log(Level.SEVERE, null, ex);
                handle.failed("无法读取Excel文件：" + ex.getMessage(), false);
                return;
            } finally {
                // Also runs on the early returns for abort and read failure, so the workbook is
                // always released once opened.
                if (book != null) {
                    book.close();
                }
            }

            // A TRUE under "shouldFail" reports failure only after all rows have been imported, so
            // the saved data remains.
            if (Boolean.TRUE.equals(wizardData.get("shouldFail"))) {
                handle.failed("The operation has failed.  This is the UI that is displayed when DeferredWizardResult.failed() is called.", false);
                return;
            }

            Summary result = null;
            //The first summary line shows the total record count
            if (Boolean.TRUE.equals(true)) {
                // One slot more than the map size, with only slot 0 filled: for a map of 2 entries
                // the array holds 3 strings, starting with the count.
                String[] summaryStrings = new String[wizardData.size() + 1];
                summaryStrings[0] = "总记录数：" + recordCount;
                result = Summary.create(summaryStrings, wizardData);
            } else if (Boolean.TRUE.equals(wizardData.get("plainText"))) {
                result = Summary.create("This is some summary text", wizardData);
            }

            // result is always set by the branch above, so the wizard finishes with that summary.
            handle.finished(result == null ? wizardData : result);
        }
    }

    /**
     * Replaces every FontUIResource in the UI defaults with a plain 12-point font of the named
     * family; other default types are left as they are. Components pick up these defaults when
     * they are created, so call it before building any window.
     */
    private static void applyDefaultFont(int i) {
        Font newDefaultFont = new Font("宋体", Font.PLAIN, 12);
        FontUIResource fontWinXp = new FontUIResource(newDefaultFont);
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            // One FontUIResource instance is shared by every font key that is replaced.
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontWinXp);
            }
        }
    }
}
