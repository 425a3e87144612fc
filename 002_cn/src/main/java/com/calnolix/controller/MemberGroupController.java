package com.calnolix.controller;

import com.calnolix.component.GroupPermitSettingPanel;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.MemberGroup;
import cn.calnolix.MainMenu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * 成员组
 * 
 *
 */
public class MemberGroupController extends GridController implements GridDataLocator {
	private EntityManagerFactory emf;
	/**
	 * This window is used only to place the permission dialog.
	 */
	private JFrame parentDlg;
	public MemberGroupController(EntityManagerFactory emf,JFrame parentDlg) {
		this.emf = emf;
		this.parentDlg = parentDlg;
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
					"select m from MemberGroup m";

			String sql_count =
					"";

			// There are no placeholders in the query, so every member group is listed.
			Object[] params = new Object[] {};

			Object customerId = otherGridParams.get("customerId");

			// sql_count is still empty here, so the count covers all member groups, matching the
			// unfiltered select.
			sql_count = "select count(m) from MemberGroup   m " + sql_count;


			Response response = (VOListResponse) MainMenu.queryPage(action, startIndex, 20, filteredColumns,
				currentSortedColumns,
				currentSortedVersusColumns, MemberGroup.class, sql, sql_count, params, emf.createEntityManager());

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
		// The batch runs in one transaction, so all rows are saved or none are.
		entityManager.getTransaction().begin();
		try {

			for (Object obj : persistentObjects) {
				// The managed copy returned by merge is discarded, so the grid gets back the
				// objects it sent.
				entityManager.merge(obj);
			}

			entityManager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		} catch (Throwable ex) {
			ex.printStackTrace();
			// The rollback reverts every merge in this batch, not only the row that failed.
			if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		} finally {
			// Close has its own try, so an error there cannot override the response already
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
				// persist makes these same instances managed, so generated ids, if any, are set on
				// the returned objects.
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
				// remove needs a managed entity, so each detached row is merged first and the
				// managed copy is removed.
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
	 * Method used to set default values when you add a new record.
	 */
	@Override
	public void createValueObject(ValueObject newPersistentObject) throws Exception {
		// The grid must hold MemberGroup objects, or this cast throws ClassCastException.
		MemberGroup memberGroup = (MemberGroup) newPersistentObject;
		//默认填上"该用户只能查询自己的客户"
		memberGroup.setViewOwnCustomerOnly(1);
	}


	/**
	 * Method executed on double click operation done by end-user on grid.
	 */
	@Override
	public void doubleClick(int row, ValueObject persistentObject) {
		MemberGroup memberGroup = (MemberGroup)persistentObject;
		System.out.println("memberGroup dclick:"+memberGroup.getGroupName());
		
		 
		 JDialog dialog = new JDialog();
        dialog.setTitle("角色权限设置");
        // Because the dialog is modal, setVisible below blocks this handler until the dialog is
        // closed.
        dialog.setModal(true);
        dialog.setLocationRelativeTo(parentDlg);
        GroupPermitSettingPanel panel = new GroupPermitSettingPanel(dialog,
        		memberGroup);
        panel.setCurrGroup(memberGroup);
        
        // The label shows the name of the group being edited.
        panel.getJLabel1().setText(memberGroup.getGroupName());
        dialog.add(panel);
        dialog.setResizable(false);
        // the listener is created but never registered on the dialog
        new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
         
            }
        };
        dialog.pack();
        // setSize after pack replaces the packed size, so the dialog is always 450 by 350;
        // setResizable(false) keeps the user from changing it.
        dialog.setSize(450, 350);
        dialog.setVisible(true);
	}
}
