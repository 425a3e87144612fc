/*
 * Once the login frame has closed, closes the JdbcLoginService connection whatever the login
 * status was, discarding any exception, including the NullPointerException raised when no
 * connection was ever opened.
 */
package com.calnolix.service;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.jdesktop.swingx.JXLoginPane;

/**
 * When the frame closes, the login service connection is closed.
 */
final class LoginWindowCloseListener extends WindowAdapter {

	private JXLoginPane.JXLoginFrame frame;
	private JdbcLoginService loginService;

	LoginWindowCloseListener(JXLoginPane.JXLoginFrame frame, JdbcLoginService loginService) {
		super();
		this.frame = frame;
		this.loginService = loginService;
	}

	/**
	 * windowClosed fires only after the frame is disposed, not when the user merely asks to close
	 * it.
	 */
	public final void windowClosed(WindowEvent e) {
		if (frame.getStatus() == JXLoginPane.Status.SUCCEEDED) {
			try {
				loginService.getConnection().close();
			} catch (Exception ex) {
				// Ignore exception
			}
		} else {
			try {
				loginService.getConnection().close();
			} catch (Exception ex) {
				// Ignore exception
			}
		}
	}
}
