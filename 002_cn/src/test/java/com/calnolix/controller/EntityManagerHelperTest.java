package com.calnolix.controller;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.SysMember;

import java.nio.file.Path;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** the persistence unit and the DAOs' transactions (C13 saves customers outside one) */
class EntityManagerHelperTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() {
		System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
	}

	static <T> T find(Class<T> type, Object id) {
		EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
		try {
			return em.find(type, id);
		} finally {
			em.close();
		}
	}

	@Test
	void memberGroupMappingStarts() {
		SysMember admin = new EmployeeLoader().findById(1L);
		assertEquals("系统管理员", admin.getmGroup().getGroupName());
		assertEquals(0, new MemberGroupDao().findById(1L).getViewOwnCustomerOnly());
	}

	@Test
	void saveOutsideATransactionCommitsAndAssignsTheId() {
		Customer customer = new Customer();
		customer.setCustomerName("导入客户");
		customer.setContactByEmp(new EmployeeLoader().findById(1L));
		new CustomerDao().save(customer);
		assertEquals("导入客户", find(Customer.class, customer.getCustomerId()).getCustomerName());
	}

	@Test
	void saveJoinsTheHelperTransaction() {
		Country dropped = new Country();
		EntityManagerHelper.beginTransaction();
		new CountryDao().save(dropped);
		EntityManagerHelper.close();
		assertNull(find(Country.class, dropped.getCountryId()));

		Country kept = new Country();
		kept.setCountryName("日本");
		EntityManagerHelper.beginTransaction();
		new CountryDao().save(kept);
		EntityManagerHelper.commit();
		assertEquals("日本", new CountryDao().findByName("日本").get(0).getCountryName());
	}
}
