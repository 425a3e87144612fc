package com.calnolix.controller;

import com.calnolix.utils.DatabaseHelper;
import com.calnolix.utils.PropertyReader;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The persistence unit "crm" on the crmconf.properties database, and one EntityManager per thread
 * for the DAOs. A DAO call joins the transaction begun here on its thread; without one it uses a
 * manager of its own and commits by itself.
 */
public class EntityManagerHelper {

	private static EntityManagerFactory emf;
	private static String emfUrl;
	private static final ThreadLocal<EntityManager> threadManager = new ThreadLocal<EntityManager>();

	private static String conf(String key) {
		return PropertyReader.getProperty("crmconf.properties", key);
	}

	/** built at first use, after the schema is in place; built anew if the database url changes */
	public static synchronized EntityManagerFactory getEntityManagerFactory() {
		String url = conf("jdbcUrl");
		if (emf == null || !emf.isOpen() || !url.equals(emfUrl)) {
			try {
				DatabaseHelper.init();
			} catch (Exception e) {
				throw new IllegalStateException("数据库初始化失败：" + e, e);
			}
			if (emf != null && emf.isOpen()) {
				emf.close();
			}
			Map<String, String> settings = new HashMap<String, String>();
			settings.put("javax.persistence.jdbc.driver", conf("jdbcDriver"));
			settings.put("javax.persistence.jdbc.url", url);
			settings.put("javax.persistence.jdbc.user", conf("jdbcUser"));
			String pwd = conf("jdbcPassword");
			settings.put("javax.persistence.jdbc.password", pwd == null ? "" : pwd);
			emf = Persistence.createEntityManagerFactory("crm", settings);
			emfUrl = url;
		}
		return emf;
	}

	/** the EntityManager of this thread, opened if there is none */
	public static EntityManager createEntityManager() {
		EntityManager em = threadManager.get();
		if (em == null || !em.isOpen()) {
			em = getEntityManagerFactory().createEntityManager();
			threadManager.set(em);
		}
		return em;
	}

	public static void beginTransaction() {
		EntityManager em = createEntityManager();
		if (!em.getTransaction().isActive()) {
			em.getTransaction().begin();
		}
	}

	/** commits this thread's transaction and closes its EntityManager */
	public static void commit() {
		EntityManager em = threadManager.get();
		try {
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().commit();
			}
		} finally {
			close();
		}
	}

	public static void commitTransaction() {
		commit();
	}

	/** closes this thread's EntityManager (a transaction left open is rolled back); the factory stays */
	public static void close() {
		EntityManager em = threadManager.get();
		threadManager.remove();
		if (em != null && em.isOpen()) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

	/**
	 * Runs a DAO's work in the transaction begun on this thread, or else in an EntityManager of its
	 * own that is closed afterwards (committed when write is true).
	 */
	static <T> T run(boolean write, Function<EntityManager, T> work) {
		EntityManager em = threadManager.get();
		if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			return work.apply(em);
		}
		em = getEntityManagerFactory().createEntityManager();
		try {
			if (write) {
				em.getTransaction().begin();
			}
			T result = work.apply(em);
			if (write) {
				em.getTransaction().commit();
			}
			return result;
		} finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}
}
