package com.calnolix.service;

import com.calnolix.entity.SysMember;
import com.calnolix.utils.DatabaseHelper;
import com.calnolix.utils.SessionContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.auth.LoginService;

/**
 * Simple JDBC Login Service that validates a user against a <code>SYS_MEMBER</code>
 * table in a database.
 * 
 */
public class JdbcLoginService extends LoginService {

	private static final Logger LOGGER = Logger
			.getLogger(JdbcLoginService.class.getName());
	private Connection connection;

	private String dataSourceName;

	static {
		Logger.getLogger(JdbcLoginService.class.getName());
	}

	/**
	 * @return Returns the connection
	 */
	public final Connection getConnection() {
		return connection;
	}

	/**
	 * Creates a new JDBCLoginService instance and attempts to register the
	 * driver class with the given name. This service assumes that the db is
	 * started.
	 * 
	 * @param jdbcDriver
	 *            The name of the JDBC driver to load.
	 * @param url
	 *            The URL of the database to connect to.
	 */
	public JdbcLoginService(String jdbcDriver, String url) {
		super(url);
		try {
			Class.forName(jdbcDriver);
		} catch (Exception e) {
			LOGGER
					.info(
							"The driver passed to the JDBCLoginService constructor could not be loaded. This "
									+ "may be due to the driver not being on the classpath",
							e);
		}
		String old = getServer();
		setServer(url);
		firePropertyChange("url", old, getServer());
	}

	/*
	 * Get a database connection
	 */
	private void  connect() throws Exception {
		try {
			DatabaseHelper.init();
			connection = DatabaseHelper.getConnection();
			LOGGER.info("连接Ok");
		} catch (Exception e) {
			LOGGER.info("连接失败" + e.toString() + getServer(), e);
			connection = DriverManager.getConnection(getServer());
		}

	}

	/**
	 * Creates a new JDBCLoginService without a data source name.
	 */
	public JdbcLoginService() {

	}

	/**
	 * {@inheritDoc}
	 */
	public boolean authenticate(String name, char[] password, String server)
			throws Exception {

		if (dataSourceName == null) {
			LOGGER.info("===username:" + name);

			String pwd = new String(password);
			try {
				connect();
				LOGGER.info(getServer());
				PreparedStatement stmt = connection
						.prepareStatement("select * from SYS_MEMBER WHERE USERNAME=?");
				stmt.setString(1, name);
				ResultSet rs = stmt.executeQuery();
				// 密码以加盐散列保存：逐个比较该用户名的记录
				boolean matched = false;
				while (!matched && rs.next()) {
					matched = SysMember.passwordMatches(pwd, rs.getString(3));
				}

				if (matched) {
					LOGGER.info("成功登录," + name);
					SysMember sysMember = new SysMember(rs.getLong(1), rs.getString(2), rs.getString(4), rs.getInt(6));
					SessionContext.getInstance().add(sysMember);
					SessionContext.getInstance().put("memberLoginId", sysMember.getMemberId());
				} else {
					LOGGER.info("登录失败,wrong username or password.");
					return false;
				}

			} catch (Exception e) {
				LOGGER.info("登录异常：" + e.toString(), e);
				return false;
			} finally {
				// 每次登录用完即关闭连接（其语句和结果集随之关闭）
				if (connection != null) {
					connection.close();
				}
			}

		} else {
			try {
				InitialContext jndiContext = new InitialContext();
				DataSource ds = (DataSource) jndiContext
						.lookup(dataSourceName);
				connection = ds.getConnection(name, new String(password));
				// 防止出现脏数据
				connection.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
			} catch (Exception ex) {
				try {
					connect();
				} catch (Exception e) {
					LOGGER.info("Login failed", e);
					return false;
				}
			}
		}

		LOGGER.info("已登录成功。");
		return true;
	}

}
