/*
 * Starts the desktop client at a database login. It applies the system look and feel, reads the
 * JDBC settings from crmconf.properties and shows a SwingX login frame backed by JdbcLoginService,
 * with remembered user names kept in user preferences. Two listeners are attached: one opens the
 * main window once the pane reports success, and the other closes the service's connection when
 * the frame closes.
 */
package com.calnolix.service;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.utils.IconLoader;
import com.calnolix.utils.PropertyReader;

import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.auth.DefaultUserNameStore;

/**
 * DB登陆
 */
public class LoginJDBCMain {

	static {
		Logger.getLogger(LoginJDBCMain.class.getName());
	}

	private LoginJDBCMain() {
		super();
	}

	public static void main(final String... args) {
		try {
			// A failure here only leaves the default look and feel in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			// Ignore exception
		}

		try {
			// Define the JDBC Login service
			PropertyReader.load();
			String jdbcDriver = PropertyReader.getProperty("crmconf.properties",
					"jdbcDriver");
			PropertyReader.load();
			String jdbcUser = PropertyReader.getProperty("crmconf.properties",
					"jdbcUser");
			PropertyReader.load();
			String jdbcUrl = PropertyReader.getProperty("crmconf.properties",
					"jdbcUrl");
			PropertyReader.load();
			String jdbcPwd = PropertyReader.getProperty("crmconf.properties",
					"jdbcPassword");

			JdbcLoginService jdbcLoginService = new JdbcLoginService(jdbcDriver,
					jdbcUrl);

			// Create and configure the {@link UserNameStore}
			DefaultUserNameStore userNameStore = new DefaultUserNameStore();
			// Remembered names go under a login child of this package's user preference node, so
			// they persist between runs for the same operating-system user.
			userNameStore.setPreferences(Preferences.userNodeForPackage(
					LoginJDBCMain.class).node("login"));

			JXLoginPane.JXLoginFrame dialog = JXLoginPane.showLoginFrame(jdbcLoginService,
					null, userNameStore);

			dialog.getPanel().setBannerText("蓝湾客户管理软件 - 登录");
			dialog.getPanel().setMessage(
					"系统超级用户“admin”，初始密码为:" + "123456");

			// Open the main window after a successful login.
			dialog.getPanel().addPropertyChangeListener(
					new LoginSuccessListener(dialog));

			// Close the login service connection when the login frame closes.
			dialog.addWindowListener(new LoginWindowCloseListener(dialog,
					jdbcLoginService));
			dialog.setIconImage(IconLoader.load("eye_16x16.gif").getImage());
			// Showing this frame does not wait for the login, so the code after the try block runs
			// while the frame is still on screen.
			dialog.setVisible(true);

		} catch (Exception e) {

			e.printStackTrace();
		}
		// 关闭静态全局会话相关连接
		EntityManagerHelper.close();

	}

}
