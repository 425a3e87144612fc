/*
 * Loads classpath-root icons, returning an empty ImageIcon rather than null when the resource is
 * missing.
 */
package com.calnolix.utils;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icons from the classpath root.
 */
public class IconLoader {

	public static ImageIcon load(String name) {
		URL url = IconLoader.class.getResource("/" + name);
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}
}
