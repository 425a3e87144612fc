/*
 * Serves several entity grids with one controller. loadData builds a JPQL list query and a count
 * query from the entity's simple name, adds a customerId condition when a CustomerFrame was given,
 * and hands paging, filtering and sorting to MainMenu.queryPage. Inserts, updates and deletes each
 * run their whole batch in one transaction through inTransaction, so the batch either commits
 * together or rolls back together. createValueObject stamps each new row with the id of the
 * customer selected in the frame's customer grid.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerBean;
import com.calnolix.component.CustomerFrame;
import cn.calnolix.MainMenu;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.beanutils.PropertyUtils;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * 客户明细（联系人、客户产品、联系记录、服务记录）共用的表格控制器：只列出当前客户（customerId）的记录。
 * customerFrame 为 null 时不按客户过滤，列出整张表（系统用户、行业类别）。
 */
public class CustomerDetailController extends GridController implements GridDataLocator {
	/**
	 * Number of rows requested per page from MainMenu.queryPage.
	 */
	private static final int BLOCK_SIZE = 10;

	private EntityManagerFactory emf;
	private CustomerFrame customerFrame;
	/**
	 * Its simple name is used as the JPQL entity name, so it only works for entities whose entity
	 * name equals the class's simple name.
	 */
	private Class entityClass;

	public CustomerDetailController(EntityManagerFactory emf, CustomerFrame customerFrame, Class entityClass) {
		this.emf = emf;
		this.customerFrame = customerFrame;
		this.entityClass = entityClass;
	}

	/**
	 * Opens an EntityManager of its own for each call and closes it in finally. Any Throwable
	 * becomes an ErrorResponse that carries the exception's message.
	 */
	public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
		EntityManager em = emf.createEntityManager();
		try {
			String name = entityClass.getSimpleName();
			// For example, SysMember gives "select m from SysMember m" and "select count(m) from
			// SysMember m".
			String sql = "select m from " + name + " m";
			String sqlCount = "select count(m) from " + name + " m";
			Object[] params = new Object[] {};
			if (customerFrame != null) {
				// 未选客户时表格为空
				Object customerId = otherGridParams.get("customerId");
				// With no customer selected, the response is an empty list with no further rows
				// and a count of 0, and no query is run.
				if (customerId == null) {
					return new VOListResponse(new ArrayList(), false, 0);
				}
				// The list query and the count query get the same condition and the same
				// parameter, so the row count agrees with the rows listed.
				sql += " where m.customerId = ?1";
				sqlCount += " where m.customerId = ?1";
				params = new Object[] {customerId};
			}
			return MainMenu.queryPage(action, startIndex, BLOCK_SIZE, filteredColumns,
				currentSortedColumns, currentSortedVersusColumns, entityClass, sql, sqlCount, params, em);
		} catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			em.close();
		}
	}

	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
		// merge copies each edited object onto a managed instance. The response returns the
		// objects as they were passed in, not the merged copies.
		return inTransaction(persistentObjects, (entityManager, obj) -> entityManager.merge(obj));
	}

	public Response insertRecords(int[] rowNumbers, ArrayList newPersistentObjects) throws Exception {
		// persist makes the passed objects themselves managed, so ids generated on insert end up
		// on the objects returned to the grid.
		return inTransaction(newPersistentObjects, (entityManager, obj) -> entityManager.persist(obj));
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		// remove only accepts a managed instance, so each detached object is merged first and the
		// merged copy is removed.
		return inTransaction(persistentObjects, (entityManager, obj) -> entityManager.remove(entityManager.merge(obj)));
	}

	/**
	 * 在一个事务中对每条记录执行 work，返回这些记录。
	 */
	private Response inTransaction(ArrayList objects, BiConsumer<EntityManager, Object> work) {
		// Uses a fresh EntityManager from the given factory, not the per-thread manager of
		// EntityManagerHelper.
		EntityManager entityManager = emf.createEntityManager();
		entityManager.getTransaction().begin();
		try {
			for (Object obj : objects) {
				work.accept(entityManager, obj);
			}
			// Commits once after the whole batch, so a failure on any object leaves none of the
			// batch saved.
			entityManager.getTransaction().commit();
			return new VOListResponse(objects, false, objects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Rolls back only while the transaction is still active, because a commit that failed
			// may already have ended it.
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			entityManager.close();
		}
	}

	/**
	 * 新记录属于客户表格中选中的客户。
	 */
	@Override
	public void createValueObject(ValueObject newPersistentObject) throws Exception {
		// Without a customer frame, new rows are left as they are and get no customerId.
		if (customerFrame == null) {
			return;
		}
		int selectedRow = customerFrame.getCustomerGrid().getSelectedRow();
		if (selectedRow == -1) {
			throw new Exception("请先选择客户");
		}
		// The selected row of the customer grid holds a CustomerBean. Its id is copied by
		// reflection into the new object's "customerId" property, so every entity used with a
		// frame needs that property.
		CustomerBean customer = (CustomerBean) customerFrame.getCustomerGrid().getVOListTableModel().getObjectForRow(selectedRow);
		PropertyUtils.setProperty(newPersistentObject, "customerId", customer.getCustomerId());
	}
}
