/*
 * Drives a modal customer edit dialog and saves its record through JPA. The constructor builds a
 * CustomerDetailFrame and sets its panel mode. With an id, the panel is read-only and reloaded;
 * without one, it is in insert mode. The panel is shown in a modal JDialog, so construction
 * returns only after the dialog closes. The OpenSwing form framework calls loadData, insertRecord,
 * updateRecord and deleteRecord, and each opens its own EntityManager from the shared factory.
 * Insert and update resolve country, industry, province and city from the detail frame's combo
 * boxes, creating a new row when a box holds typed text with no key. After each successful write
 * the owning CustomerFrame reloads its data.
 */
package com.calnolix.component;

import com.calnolix.controller.CityDao;
import com.calnolix.controller.CountryDao;
import com.calnolix.controller.EmployeeLoader;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.LicenseChecker;
import com.calnolix.controller.ProvinceDao;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.Industry;
import com.calnolix.entity.Province;
import com.calnolix.utils.IconLoader;
import com.calnolix.utils.SessionContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.swing.JDialog;

import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public final class CustomerForm extends FormController {

    /**
     * Shared factory; every method opens a short-lived EntityManager from it instead of keeping
     * one across calls.
     */
    private EntityManagerFactory entityManagerFactory = null;
    private CustomerDetailFrame customerDetailFrame = null;

    /**
     * Id of the customer being edited as a string, null in insert mode; it is parsed with
     * Long.parseLong when loading and replaced by the generated id after a successful insert.
     */
    private String customerId=null;
    /**
     * insertRecord saves new countries, industries, provinces and cities through these four DAOs.
     * updateRecord uses only the country and industry ones and persists provinces and cities with
     * its own EntityManager.
     */
    private CountryDao countryService = new CountryDao();
    private IndustryDao industryService = new IndustryDao();
    private ProvinceDao provinceService = new ProvinceDao();
    private CityDao cityService = new CityDao();

    /**
     * Looks up the customer by primary key with a fresh EntityManager; it returns null when
     * customerId is null or when the lookup fails, since the exception is only printed.
     */
    public final Customer getCustomer() {
    	
    	Customer obj = null;
        EntityManager em = null;
        try{
        	em = entityManagerFactory.createEntityManager();
        	if ( customerId != null )
        		obj = em.find(Customer.class, Long.parseLong(customerId));
        }
        catch(Exception ex){
        	ex.printStackTrace();
        }
        finally{
        	// The close is guarded because creating the EntityManager may itself have failed.
        	if (em != null) em.close();
        }
        return obj;
    }
    

    private CustomerFrame customerFrame = null;
    private JDialog editDialog = null;

    public CustomerForm(CustomerFrame customerFrame,String customerId, EntityManagerFactory entityManagerFactory) {
        // Id and factory are stored before the detail frame is built, because the frame is handed
        // this form and the reload below fetches through it using customerId.
        this.customerFrame = customerFrame;
        this.customerId=customerId;
        this.entityManagerFactory = entityManagerFactory;

        // 客户详细资料窗口
        customerDetailFrame = new CustomerDetailFrame(this, entityManagerFactory);
        // 读取数据
        if(customerId!=null){
            // An existing customer opens read-only and is filled at once. A null id opens an empty
            // insert form, so no reload happens without an id.
            customerDetailFrame.getMainPanel().setMode(Consts.READONLY);
            customerDetailFrame.getMainPanel().reload();

        }else{
            customerDetailFrame.getMainPanel().setMode(Consts.INSERT);
        }
        // Modal dialog owned by the list frame, 690 by 590 pixels. setVisible(true) blocks until
        // the user closes it, so every setting must come before it.
        editDialog = new JDialog(this.customerFrame, true);
        editDialog.add(customerDetailFrame);
        editDialog.setSize(690, 590);
        editDialog.setTitle("客户详细资料编辑");
        editDialog.setModal(true);
        editDialog.setLocationRelativeTo(customerFrame);
        editDialog.setIconImage(IconLoader.load("eye_16x16.gif").getImage());
        editDialog.setVisible(true);
    }

    /**
     * Returns every Country row, or an empty list when the query fails; errors while closing are
     * swallowed.
     */
    public final List<Country> getCountries() {
    	
    	EntityManager em = null;
    	List<Country> list = new ArrayList<Country>();
    	try{
	        em = entityManagerFactory.createEntityManager();
	        Query query = em.createQuery("select p from Country p ");
	    	list = query.getResultList();

    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    	finally{
    		try{
    			em.close();
    		}
    		catch(Exception err){
    			
    		}
    	}
    	return list;
    }
    

    /**
     * valueObjectType is ignored and the customer is fetched by a JPQL query on customerId.
     * getSingleResult throws when no row matches, so a missing customer reaches the catch and
     * returns an ErrorResponse with the exception's message. The same happens for a null or
     * non-numeric customerId.
     */
    public final Response loadData(Class valueObjectType) {
		EntityManager em = null;
    	try{
	        em = entityManagerFactory.createEntityManager();
	        Query query=em.createQuery("select p from Customer p where p.customerId=:customerId");
	        query.setParameter("customerId", Long.parseLong(customerId));
	        Customer customer=(Customer)query.getSingleResult();
	        if(customer!=null)
	        	return new VOResponse(customer);
	        else
	        	return new ErrorResponse("No data found.");
    	}
    	catch(Exception ex) {
    	  ex.printStackTrace();
    	  return new ErrorResponse(ex.getMessage());
    	}
    	finally{
    		try{
    			em.close();
    		}
    		catch(Exception err) {
    		  
    		}
    	}
    }


    /**
     * Nothing happens after loading; the framework callback is left empty.
     */
    public final void loadDataCompleted(boolean error) {
    }

    /**
     * This field initializer runs during construction, before the constructor body. The logged-in
     * member id is read from the session once, when the form is created, and reused by every
     * insert.
     */
    private Long loginMemberId = (Long) SessionContext.getInstance().get("memberLoginId");


    public final Response insertRecord(ValueObject newPersistentObject) throws Exception {
    	EntityManager em = entityManagerFactory.createEntityManager();
		EntityTransaction tran = em.getTransaction();
		// The transaction begins before the license check, so the count query and the later writes
		// share one EntityManager.
		tran.begin();
		
        // 对授权客户数量做限制
		LicenseChecker licenseChecker = new LicenseChecker();
		// Unlicensed installs are capped at 50 customers. With 49 existing the insert goes ahead;
		// with 50 or more it returns an error asking the user to register.
		boolean licensed = licenseChecker.isLicensed();
        if ( !licensed) {
        	Query query = em.createQuery("select count(m) from Customer m");
        	Long count = (Long) query.getSingleResult();
        	System.out.println("====客户数量："+count);
        	if ( count.intValue() >= 50 ) {
        		return new ErrorResponse("添加客户数量已经超过最大值，请先注册软件。");
        	}
        }

    	try{
    		Customer obj = (Customer)newPersistentObject;	
    	
    		EmployeeLoader employeeLoader = new EmployeeLoader();
        	// The new customer's contact employee is the logged-in member, and its added date is
        	// the current time.
        	obj.setContactByEmp(employeeLoader.findById(new Long(loginMemberId)));
        	
        	obj.setDateAdded(new Date());
        	
        	// Country is resolved first because a newly created province takes its countryId from
        	// it. A key in the combo box means an existing row; no key means typed text, so a new
        	// Country with that name is saved.
        	Country country=null;
        	
        	if(customerDetailFrame.getCountryComboBox().getSelectedItemKey()!=null)
        		country = em.find(Country.class,customerDetailFrame.getCountryComboBox().getSelectedItemKey());
        	else{
        			country=new Country();
        			country.setCountryName(customerDetailFrame.getCountryComboBox().getSelectedItem().toString());
        			countryService.save(country);
        	   }
           obj.setCountry(country);
        	
	      // Industry follows the same rule. A new industry is created as a top-level entry with
	      // parent id 0 and sort id 1, and the flush pushes pending changes before continuing.
	      Industry ind=null;
	      if(customerDetailFrame.getIndustryJComboBox().getSelectedItemKey()!=null)
	      	ind=em.find(Industry.class, customerDetailFrame.getIndustryJComboBox().getSelectedItemKey());
	      else{
	      		ind=new Industry();
	      		ind.setIndusName(customerDetailFrame.getIndustryJComboBox().getSelectedItem().toString());
	      		ind.setIndusPid(new Long(0));
	      		ind.setSortid(1);
	      		this.industryService.save(ind);	      		
	      		em.flush();
	      	}
	      obj.setCustIndustry(ind);
	      System.out.println(ind.getIndusName()+customerDetailFrame.getIndustryJComboBox().getSelectedItem());
    		
    		// Province is resolved before city because a new city copies the province id.
    		Province prov=null;
    		System.out.println(">>>provSelected:"+customerDetailFrame.getProvJComboBox().getSelectedItemKey());
    		if(customerDetailFrame.getProvJComboBox().getSelectedItemKey()!=null){
    			prov=em.find(Province.class,customerDetailFrame.getProvJComboBox().getSelectedItemKey());
    			obj.setCustProvince(prov);
    		}else if(customerDetailFrame.getProvJComboBox().getSelectedItemKey()==null){
    				prov=new Province();
    				prov.setProvName(customerDetailFrame.getProvJComboBox().getSelectedItem().toString());
    				// The country id is narrowed to int because the province stores it as one.
    				prov.setCountryId(country.getCountryId().intValue());
    				provinceService.save(prov);	    			
    				em.flush();	    			
    				obj.setCustProvince(prov);
    			}
    		
    		// A new city is created only when the typed text is non-empty. A null or empty
    		// selection with no key leaves city null, and the customer is saved without a city.
    		City city=null;   		    		
    		
    		if(customerDetailFrame.getCityJComboBox().getSelectedItemKey()!=null){
    			city=em.find(City.class,customerDetailFrame.getCityJComboBox().getSelectedItemKey());    	
    		}else if(customerDetailFrame.getCityJComboBox().getSelectedItemKey()==null){
    				if((customerDetailFrame.getCityJComboBox().getSelectedItem()!=null &&
    					!"".equals(customerDetailFrame.getCityJComboBox().getSelectedItem().toString())) )
    				{
		    			city=new City();
		    			city.setCityName(customerDetailFrame.getCityJComboBox().getSelectedItem().toString());
		    			// The province link is set only for a positive id; a province id of 0, for
		    			// example, leaves the new city without a province.
		    			if(prov!=null && prov.getProvId()!=null && prov.getProvId().intValue()>0)
		    				city.setProvId(prov.getProvId().longValue());
		    			cityService.save(city);
		    			em.flush();
		    			System.out.println(city.getCityName()+"city selected:"+customerDetailFrame.getCityJComboBox().getSelectedItemKey());
    				}
    		}else{
    				obj.setCustCity(null);
    		}
    		obj.setCustCity(city);
    	
      // After commit the generated id is available, so it is stored in customerId and later loads
      // target this row.
      em.persist(obj);
      tran.commit();

      this.customerId = obj.getCustomerId().toString();
      customerFrame.reloadData();

      return new VOResponse(obj);
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		// Rollback is attempted only on an active transaction, because JPA throws when rolling
    		// back an inactive one.
    		if (tran.isActive()) tran.rollback();
    		return new ErrorResponse(ex.getMessage());
    	}
    	finally{
    		try{
    			em.close();
    		}
    		catch(Exception err){
    			err.printStackTrace();
    		}
    	}
    }
    


    /**
     * Changes go onto a managed copy loaded by id, not the detached object from the form. Only the
     * fields set below are copied, so fields such as the added date and contact employee keep
     * their stored values.
     */
    public final Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {    	
    	EntityManager em = null;
    	try{    	
	    	em = entityManagerFactory.createEntityManager();		
			EntityTransaction tran = em.getTransaction();		
			tran.begin();
	    	
    		Customer obj = (Customer)persistentObject;	
    		
    		// The session's login member is reset from the stored member id before saving.
    		Long memberId = (Long) SessionContext.getInstance().get("memberLoginId");
    		SessionContext.getInstance().setLoginMember(memberId.toString());
    		EmployeeLoader employeeLoader = new EmployeeLoader();

    		
    		Customer oPreObj=em.find(Customer.class, obj.getCustomerId());
    		Country country=null;
    		// Same combo-box rule as insert: a key selects an existing country, otherwise a new
    		// one is saved from the typed text.
    		if(customerDetailFrame.getCountryComboBox().getSelectedItemKey()!=null){
    			country=em.find(Country.class,customerDetailFrame.getCountryComboBox().getSelectedItemKey());
    			oPreObj.setCountry(country);
    		}else{
    			country=new Country();
    			country.setCountryName(customerDetailFrame.getCountryComboBox().getSelectedItem().toString());
    			countryService.save(country);
    			oPreObj.setCountry(country);
    		}
           
	      Industry ind=null;
	      if(customerDetailFrame.getIndustryJComboBox().getSelectedItemKey()!=null)
	      	oPreObj.setCustIndustry(em.find(Industry.class, customerDetailFrame.getIndustryJComboBox().getSelectedItemKey()));
	      else{
	      		ind=new Industry();
	      		ind.setIndusName(customerDetailFrame.getIndustryJComboBox().getSelectedItem().toString());
	      		ind.setIndusPid(new Long(0));
	      		ind.setSortid(1);
	      		this.industryService.save(ind);
	      		em.flush();
	      		oPreObj.setCustIndustry(ind);
	      }
	      
	      
    		Province prov=null;
    		System.out.println(">>>provSelected:"+customerDetailFrame.getProvJComboBox().getSelectedItemKey());
    		// A positive key loads that province, and no key creates one from the typed text under
    		// the resolved country. Any other key, such as 0, clears the province. The key is cast
    		// to Integer, so the box must hold Integer keys here.
    		if(customerDetailFrame.getProvJComboBox().getSelectedItemKey()!=null && (Integer)customerDetailFrame.getProvJComboBox().getSelectedItemKey()>0){
    			prov=em.find(Province.class,customerDetailFrame.getProvJComboBox().getSelectedItemKey());
    			oPreObj.setCustProvince(prov);
    		}else if(customerDetailFrame.getProvJComboBox().getSelectedItemKey()==null){
		    			prov=new Province();
		    			prov.setProvName(customerDetailFrame.getProvJComboBox().getSelectedItem().toString());
		    			prov.setCountryId(country.getCountryId().intValue());
		    			em.persist(prov);	    			
		    			em.flush();	    			
		    			oPreObj.setCustProvince(prov);
    			}else oPreObj.setCustProvince(null);

    		
    		City city=null;    
    		System.out.println(" >>>>>City："+customerDetailFrame.getCityJComboBox().getSelectedItem());
    		System.out.println(" >>>>>City key："+customerDetailFrame.getCityJComboBox().getSelectedItemKey());
    		System.out.println(" >>>>>Province："+customerDetailFrame.getProvJComboBox().getSelectedItem());		
    		System.out.println(">>>city Selected:"+customerDetailFrame.getProvJComboBox().getSelectedItemKey());
    		// A key of 0 or more loads the existing city, and a negative key clears it. No key
    		// with non-empty text creates a new city, persisted through this EntityManager and
    		// linked to a positive province id.
    		if(customerDetailFrame.getCityJComboBox().getSelectedItemKey()!=null && 
    				new Long(customerDetailFrame.getCityJComboBox().getSelectedItemKey().toString())>=0){
    			city=em.find(City.class,customerDetailFrame.getCityJComboBox().getSelectedItemKey());        			
    			oPreObj.setCustCity(city);
    			System.out.println("==========已有的City:"+city.getCityName()+customerDetailFrame.getCityJComboBox().getSelectedItemKey());
    		}else if(customerDetailFrame.getCityJComboBox().getSelectedItemKey()==null){
    				if(customerDetailFrame.getCityJComboBox().getSelectedItem()!=null &&
    					!"".equals(customerDetailFrame.getCityJComboBox().getSelectedItem().toString()))
    				{
		    			city=new City();
		    			city.setCityName(customerDetailFrame.getCityJComboBox().getSelectedItem().toString());
		    			if(prov!=null && prov.getProvId()!=null && prov.getProvId().intValue()>0)
		    				city.setProvId(prov.getProvId().longValue());
		    			em.persist(city);
		    			em.flush();
		    			System.out.println("==========add City:"+city.getCityName()+"city selected:"+customerDetailFrame.getCityJComboBox().getSelectedItemKey());
		    			oPreObj.setCustCity(city);		    			
    				}
    		     }else{
    		    	 	oPreObj.setCustCity(null);
    		     }
    		// This last assignment decides the stored city. It is whatever city holds, so null for
    		// an empty typed name or a negative key.
    		oPreObj.setCustCity(city);
    		
	     // Copies the user-edited plain fields onto the managed entity; the flush and commit below
	     // write them.
	     oPreObj.setTel(obj.getTel());
	     oPreObj.setWebsite(obj.getWebsite());
	     oPreObj.setAddr(obj.getAddr());
	     oPreObj.setBank(obj.getBank());
	     oPreObj.setBankAccount(obj.getBankAccount());
	     oPreObj.setBusiness(obj.getBusiness());
	     oPreObj.setCustRequirement(obj.getCustRequirement());
	     oPreObj.setCustomerName(obj.getCustomerName());
	     oPreObj.setCustomerType(obj.getCustomerType());
	     oPreObj.setPostCode(obj.getPostCode());
	     oPreObj.setImAccount(obj.getImAccount());
	     oPreObj.setEmail(obj.getEmail());	               
	     oPreObj.setTaxNo(obj.getTaxNo());
	     oPreObj.setLegalPerson(obj.getLegalPerson());
	     oPreObj.setMemo(obj.getMemo());
	     oPreObj.setFax(obj.getFax());
	     oPreObj.setSourceFrom(obj.getSourceFrom());
	     em.flush();
	     em.persist(oPreObj);
	     tran.commit();
	     customerFrame.reloadData();
	     // The response carries the form's object, not the managed copy.
	     return new VOResponse(obj);
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		if (em.getTransaction().isActive()) em.getTransaction().rollback();
    		return new ErrorResponse(ex.getMessage());
    	}
    	finally{
    		try{
    			em.close();
    		}
    		catch(Exception err){
    			err.printStackTrace();
    		}
    	}
    }


    /**
     * merge attaches the detached form object to this EntityManager, so remove, which needs a
     * managed entity, can delete it.
     */
    public final Response deleteRecord(ValueObject persistentObject) throws Exception {
        EntityManager em = entityManagerFactory.createEntityManager();
        try{
        	em.getTransaction().begin();
    		Customer persistent = (Customer)persistentObject;
            em.remove(em.merge(persistent));
            em.getTransaction().commit();
            // The list is refreshed only after the commit has succeeded.
            customerFrame.reloadData();
            return new VOResponse(persistentObject);
        }
        catch(Exception ex){
        	ex.printStackTrace();
        	if (em.getTransaction().isActive()) em.getTransaction().rollback();
        	return new ErrorResponse(ex.getMessage());
        }
        finally{
        	try{
        		em.close();
        	}
        	catch(Exception err){
        		err.printStackTrace();
        	}
        }
    }

}
