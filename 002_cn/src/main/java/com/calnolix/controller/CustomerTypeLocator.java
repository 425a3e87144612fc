/*
 * Feeds the customer-type combo: it reads every CustomerType row and copies each one's id and name
 * into a CustomerTypeVO.
 */
package com.calnolix.controller;

import com.calnolix.bean.CustomerTypeVO;
import com.calnolix.entity.CustomerType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Fills the customer-type combo: one CustomerTypeVO for each CustomerType row.
 */
public class CustomerTypeLocator extends ItemsDataLocator {

	private EntityManagerFactory emf;

	public CustomerTypeLocator(EntityManagerFactory emf) {
		this.emf = emf;
	}

	/**
	 * valueObjectType is not used. The method opens a new EntityManager from the given factory and
	 * closes it in finally, and any exception becomes an ErrorResponse with its message.
	 */
	public Response loadData(Class valueObjectType) {
		EntityManager em = emf.createEntityManager();
		try {
			// Sorting by typeId keeps the combo entries in the same order as the type numbers.
			List<CustomerType> types = em.createQuery(
					"select m from CustomerType m order by m.typeId", CustomerType.class).getResultList();
			List<CustomerTypeVO> rows = new ArrayList<CustomerTypeVO>();
			for (CustomerType type : types) {
				CustomerTypeVO vo = new CustomerTypeVO();
				vo.setCustomerTypeID(type.getTypeId());
				vo.setCustomerTypeName(type.getTypeName());
				rows.add(vo);
			}
			// The whole list is returned at once: no further rows, and a length equal to the list
			// size.
			return new VOListResponse(rows, false, rows.size());
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			em.close();
		}
	}
}
