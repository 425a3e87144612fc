package com.calnolix.controller;

import com.calnolix.entity.CustomerType;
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
 * 客户类型
 * 
 *
 */
public class CustomerTypeController extends GridController implements GridDataLocator {
	/**
	 * Each call opens its own EntityManager from this factory, so no persistence context is shared
	 * between calls.
	 */
	private EntityManagerFactory emf;
	public CustomerTypeController(EntityManagerFactory emf) {
		this.emf = emf;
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


			// prepare query...
			String sql =
					"select m from CustomerType m";

			String sql_count =
					"";

			// The query has no placeholders, so the parameter array is empty and every customer
			// type is listed.
			Object[] params = new Object[] {};

			Object customerId = otherGridParams.get("customerId");

			// sql_count is still empty at this point, so the count covers the whole table, which
			// matches the unfiltered select.
			sql_count = "select count(m) from CustomerType   m " + sql_count;


			// The cast throws ClassCastException for any other kind of Response; the catch below
			// turns it into an ErrorResponse.
			Response response = (VOListResponse) MainMenu.queryPage(action, startIndex, 20, filteredColumns,
				currentSortedColumns,
				currentSortedVersusColumns, CustomerType.class, sql, sql_count, params, emf.createEntityManager());

			return response;
		} catch (Throwable ex) {
			// an error occours...
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}



	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects,
		ArrayList persistentObjects) throws Exception {
		EntityManager entityManager = emf.createEntityManager();
		// One transaction covers the batch, so every edited row commits or none does.
		entityManager.getTransaction().begin();
		try {

			for (Object obj : persistentObjects) {
				// The managed copy returned by merge is not used, so the response carries the
				// objects as passed.
				entityManager.merge(obj);
			}

			entityManager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			// The rollback reverts all merges in the batch.
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			// Close is caught separately, so an error there cannot replace the response already
			// returned.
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
				// persist makes these same instances managed; generated ids, if any, appear on the
				// list returned.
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
				// remove works only on managed entities, so each detached row is merged first.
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
	 * New records need no default values.
	 */
	@Override
	public void createValueObject(ValueObject newPersistentObject) throws Exception {
	}


	/**
	 * Method executed on double click operation done by end-user on grid.
	 */
	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
	}
}
