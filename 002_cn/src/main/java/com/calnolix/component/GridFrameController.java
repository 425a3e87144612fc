/*
 * Runs the customer grid inside CustomerFrame and keeps its detail grids in step with the selected
 * row. loadData pages Customer rows through MainMenu.queryPage and turns each row into a
 * CustomerBean. When the logged-in member's group has viewOwnCustomerOnly equal to 1, the query
 * keeps only customers whose contacting employee is that member. Insert, update and delete each
 * open their own EntityManager and transaction, and return either the processed list or an
 * ErrorResponse. rowChanged pushes the selected customer id to the menu bar and to six detail
 * grids, then reloads them. The member and group ids are read from SessionContext when the
 * controller is created.
 */
package com.calnolix.component;

import cn.calnolix.MainMenu;
import cn.calnolix.MainWin;

import com.calnolix.bean.CustomerBean;
import com.calnolix.controller.EmployeeLoader;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.entity.Customer;
import com.calnolix.entity.MemberGroup;
import com.calnolix.utils.SessionContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class GridFrameController extends GridController implements GridDataLocator {

	MemberGroupDao groupDao = new MemberGroupDao();

	private EntityManagerFactory emf = null;
	private CustomerFrame grid = null;
	MainWin mainwin;
	/**
	 * Field initializers run before the constructor body, so the session must already hold
	 * "memberLoginId"; if it is missing, the toString call on the next field fails construction.
	 */
	Long memberLoginId = (Long) (SessionContext.getInstance()
			.getAttribute("memberLoginId"));
	
	
	/**
	 * Resolved once per controller; loadData looks up this group on every call to read its
	 * visibility flag.
	 */
	int groupId=SessionContext.getInstance().getUserByLoginId(memberLoginId.toString()).getUserGroup();
	
	boolean viewOwnCustomerOnly = false;
	
	/**
	 * CustomerFrame is built with this controller, so the frame's customer grid calls back into
	 * loadData, rowChanged and the other record methods here.
	 */
	public GridFrameController(EntityManagerFactory emf,MainWin win) {
		this.emf = emf;
		this.mainwin=win;
		grid = new CustomerFrame(this,emf);

	}

	/**
	 * Opens a CustomerForm for the clicked customer, with the frame as parent and the id passed as
	 * a string.
	 */
	public void doubleClick(int rowNumber, ValueObject persistentObject) {
		Customer vo = (Customer) persistentObject;

		new CustomerForm(grid, vo.getCustomerId().toString(), emf);

	}

	/**
	 * Builds a JPQL query with an optional where clause and hands paging, filtering and sorting to
	 * MainMenu.queryPage. For example, with the flag set and memberLoginId 7, the query becomes
	 * "select m from Customer m where m.contactByEmp.memberId=7".
	 */
	@Override
	public Response loadData(int action, int startIndex,
			Map filteredColumns, ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {
		try {

			String where = "";

			String sql = "select m from Customer m";

			Object[] params = new Object[] {};
			
			
			MemberGroup grp=	groupDao.findById(new Long(groupId));
			if(grp.getViewOwnCustomerOnly()==1)
			{
				viewOwnCustomerOnly=true;
			}
			if(viewOwnCustomerOnly)
			{
				where+=" where  m.contactByEmp.memberId="+memberLoginId  ;
			}
			
			Iterator iterator = filteredColumns.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object key = entry.getKey();
				Object clause = entry.getValue();
			}
			// The count query uses the same where clause, so the total the grid pages against
			// matches the rows returned.
			String countSql = "select count(m) from  Customer m " + where;
			sql += where;
			// Pages hold 20 rows, and the rows come back as Customer entities.
			VOListResponse result = (VOListResponse) MainMenu.queryPage(action, startIndex,
					20, filteredColumns,
					currentSortedColumns, currentSortedVersusColumns,
					CustomerBean.class, sql, countSql, params,
					emf.createEntityManager());

			List<Customer> customers = result.getRows();

			List<CustomerBean> beans=new ArrayList<CustomerBean>();
			for (int i =0; i < customers.size(); i++) {
				CustomerBean b = new CustomerBean();

				// Domain obj:
				Customer p = customers.get(i);

				// copyProperties fills same-named properties; the related custType entity is
				// flattened into customerTypeName separately and skipped when it is null.
				BeanUtils.copyProperties(b, p);
				if(p.getCustType()!=null)
				{
					b.setCustomerTypeName(p.getCustType().getTypeName());
				}
				beans.add(b);
			}
			// Keeps moreRows and resultSetLength from the query result, so the grid's paging still
			// reflects the database after the rows become beans.
			return new VOListResponse(beans, 
					result.isMoreRows(),
					result.getResultSetLength());
		} catch (Throwable t) {
			// Any failure, including the group lookup, reaches the grid as an ErrorResponse
			// carrying the message instead of an exception.
			t.printStackTrace();
			return new ErrorResponse(t.getMessage());
		}
	}

	/**
	 * Merges every edited object in one transaction, so either all the changes commit or, on
	 * failure, none do.
	 */
	@Override
	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects,
			ArrayList persistentObjects) throws Exception {

		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			System.out.println("size:" + persistentObjects.size());
			for (Object e : persistentObjects) {
				em.merge(e);
			}
			em.getTransaction().commit();
			return new VOListResponse(persistentObjects, false,
					persistentObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();

			// Rolls back only while the transaction is still active, because a failed commit may
			// already have ended it.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();

			return new ErrorResponse(t.getMessage());
		} finally {
			try {
				// Closed in finally, so the EntityManager opened for this call is released on both
				// the success and the error paths.
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Persists every new row in a single transaction, with the same all-or-nothing result as
	 * updateRecords.
	 */
	@Override
	public Response insertRecords(int[] rowNumbers,
			ArrayList newValueObjects) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object e : newValueObjects) {
				em.persist(e);
			}
			em.getTransaction().commit();
			return new VOListResponse(newValueObjects, false,
					newValueObjects.size());
		} catch (Throwable t) {
			t.printStackTrace();

			if (em.getTransaction().isActive()) em.getTransaction().rollback();

			return new ErrorResponse(t.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Fills defaults on a new row: a fixed address, and the logged-in member loaded as the
	 * contacting employee.
	 */
	@Override
	public void createValueObject(ValueObject vo) throws Exception {

		//set default
		((Customer)(vo)).setAddr("gz");
		EmployeeLoader loader=new EmployeeLoader();
		((Customer)(vo)).setContactByEmp(loader.loadEmployee(new Long(memberLoginId)));

	}

	@Override
	public void rowChanged(int row) {
		
		// -1 means no row is selected, and returning here avoids asking the table model for a
		// nonexistent row.
		if(row ==-1)
		{
			return;
		}
		CustomerBean obj = (CustomerBean) (grid.getCustomerGrid().getVOListTableModel()
				.getObjectForRow(row));
		mainwin.getMenuBarView().setSelectedCustomerId(obj.getCustomerId());
		// Each detail grid gets the new customerId before its reload below, so each query filters
		// by the row just selected.
		grid.getContactmanGrid().getOtherGridParams().put("customerId", obj.getCustomerId());

		grid.getGridControl3().getOtherGridParams().put("customerId", obj.getCustomerId());
		grid.getGridControl4().getOtherGridParams().put("customerId", obj.getCustomerId());
		grid.getGridControl5().getOtherGridParams().put("customerId", obj.getCustomerId());
		grid.getGridControl6().getOtherGridParams().put("customerId", obj.getCustomerId());
		grid.getGridControl7().getOtherGridParams().put("customerId", obj.getCustomerId());
		System.out.println("index:"+row +"| custId:"+obj.getCustomerId());
		grid.getContactmanGrid().reloadData();
		grid.getGridControl3().reloadData();
		grid.getGridControl4().reloadData();
		grid.getGridControl5().reloadData();
		grid.getGridControl6().reloadData();
		grid.getGridControl7().reloadData();
	}

	
	/**
	 * Each object is merged first because remove needs a managed instance, which is the one merge
	 * returns.
	 */
	public Response deleteRecords(ArrayList list) throws Exception {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (Object e : list) {

				e = em.merge(e);
				em.remove(e);
			}
			em.getTransaction().commit();
			return new VOListResponse(list, false, list.size());
		} catch (Throwable t) {
			t.printStackTrace();

			if (em.getTransaction().isActive()) em.getTransaction().rollback();

			return new ErrorResponse(t.getMessage());
		} finally {
			try {
				em.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public CustomerFrame getGrid() {
		return grid;
	}

}
