package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import com.calnolix.entity.BizTransaction;
import cn.calnolix.MainMenu;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * 历史交易
 * 
 *
 */
public class CustomerTransController extends GridController implements GridDataLocator {
	private EntityManagerFactory emf;

	private CustomerFrame customerFrame;
	/**
	 * The factory is kept rather than one EntityManager, so each load and each save works in its
	 * own persistence context.
	 */
	public CustomerTransController(EntityManagerFactory emf,CustomerFrame customerFrame) {
		this.emf = emf;
		// The customer grid of this frame gives the customer id for new transactions.
		this.customerFrame = customerFrame;

	}

	/**
	 * Method used to load data into the grid.
	 * 
	 * @param action block to read: 0 previous, 1 next (or the first load), 2 last
	 * @param startIndex first row to read; for action 0, the first row of the current block
	 * @param filteredColumns list of pairs <attribute name,filter description>: the filter description is a DTO filter class
	 * @param currentSortedColumns list of sorted columns
	 * @param currentSortedVersusColumns list of pairs <attribute name,sort order> (the sort order can be: Consts.ASC_SORTED or Consts.DESC_SORTED)
	 * @param valueObjectType DTO class name
	 * @param otherGridParams other parameters used to query data
	 * @return a VOListResponse object, if data loading is "ok", or an ErrorResponse object, if an error was occours
	 */
	public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		try {
			ArrayList recordTypeFilterValues = new ArrayList();
			recordTypeFilterValues.add(otherGridParams.get("empCode"));


			// prepare query...
			String sql =
					"select m from BizTransaction m";

			String sql_count =
					"";

			Object[] params = null;

			// nothing to load until a customer is selected
			Object customerId = otherGridParams.get("customerId");
			if (customerId == null) {
				return null;
			}
			sql += " where m.customerId = ?1";
			// The select and the count must filter on the same customer, or paging will report a
			// different total from the rows listed.
			sql_count += " where m.customerId = ?1";
			params = new Object[]{otherGridParams.get("customerId")};
			sql_count = "select count(m) from BizTransaction   m " + sql_count;

			// Any other kind of Response fails this cast with ClassCastException, which becomes an
			// ErrorResponse in the catch below.
			Response response = (VOListResponse) MainMenu.queryPage(action, startIndex, 10, filteredColumns,
				currentSortedColumns,
				currentSortedVersusColumns, BizTransaction.class, sql, sql_count, params, emf.createEntityManager());

			// return a VOListResponse object containing DTO objects...
			return response;
		} catch (Throwable ex) {
			// an error occours...
			ex.printStackTrace();
			// All failures end here, including a null otherGridParams; the message passed on may
			// be null.
			return new ErrorResponse(ex.getMessage());
		}
	}



	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects,
		ArrayList persistentObjects) throws Exception {
		EntityManager entityManager = emf.createEntityManager();
		// The whole batch shares one transaction, so all rows are saved or none are.
		entityManager.getTransaction().begin();
		try {

			System.out.println("size:"+persistentObjects.size());
			for (Object obj : persistentObjects) {
				// The result of merge is not used, so the response holds the detached objects that
				// were passed in.
				entityManager.merge(obj);
			}

			entityManager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			// The rollback reverts every merge made in this batch.
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			// Close is guarded on its own, so an error while closing cannot override the response
			// already returned.
			try {
				entityManager.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Method used to insert into persistent layer the new DTO objects inseted by the end user into the grid
	 *
	 * @return a VOListResponse object, if saving is "ok", or an ErrorResponse object, if an error was occours
	 */
	public Response insertRecords(int[] rowNumbers, ArrayList newPersistentObjects)
			throws Exception {
		EntityManager entityManager = emf.createEntityManager();
		entityManager.getTransaction().begin();
		try {
			for (Object obj : newPersistentObjects) {
				// After persist these same instances are managed, so generated ids, if any, are
				// visible on the returned list.
				entityManager.persist(obj);
			}
			entityManager.getTransaction().commit();

			return new VOListResponse(newPersistentObjects, false, newPersistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {

			try {
				entityManager.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Method used to delete from persistent layer the DTO objects deleted by the end user into the grid
	 *
	 * @return a VOListResponse object, if saving is "ok", or an ErrorResponse object, if an error was occours
	 */
	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager entityManager = emf.createEntityManager();
		entityManager.getTransaction().begin();
		try {
			for (Object obj : persistentObjects) {
				// remove rejects detached entities, so each row is merged first and the managed
				// copy is removed.
				entityManager.remove(entityManager.merge(obj));
			}
			entityManager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				entityManager.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Method used to set the customer id of the selected customer when you add a new record.
	 */
	@Override
	public void createValueObject(ValueObject newPersistentObject) throws Exception {
		System.out.println("=====sel:"+customerFrame.getCustomerGrid().getSelectedRow());
		// A customer row must be selected; copying its id links the new transaction to the
		// customer whose history is loaded.
		int selectedRow = customerFrame.getCustomerGrid().getSelectedRow();
		CustomerBean customerDTO = ((CustomerBean)customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(selectedRow));
		
		((BizTransaction) newPersistentObject).setCustomerId(customerDTO.getCustomerId());
	}
}
