/*
 * Receives every property change of the login pane and opens a maximized main window once the
 * status is SUCCEEDED and the login frame is hidden; closing that window exits the application.
 */
package com.calnolix.service;

import cn.calnolix.MainWin;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXLoginPane;

/**
 * Opens the main window after a successful login.
 */
final class LoginSuccessListener implements PropertyChangeListener {

	private JXLoginPane.JXLoginFrame frame;

	LoginSuccessListener(JXLoginPane.JXLoginFrame frame) {
		super();
		this.frame = frame;
	}

	public final void propertyChange(final PropertyChangeEvent event) {
		JXLoginPane source = (JXLoginPane) event.getSource();
		if (source.getStatus() == JXLoginPane.Status.SUCCEEDED) {
			// Because the frame must be hidden, a success status alone opens nothing while the
			// login frame is still showing.
			if (!frame.isVisible()) {
				final com.jgoodies.a.a.a model = com.jgoodies.a.a.a.a();

				final MainWin mainWin = new MainWin(model);
				mainWin.pack();
				mainWin.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				mainWin.setExtendedState(Frame.MAXIMIZED_BOTH);
				mainWin.setVisible(true);
			}
		}
	}
}
