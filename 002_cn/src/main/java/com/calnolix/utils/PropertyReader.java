package com.calnolix.utils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads settings files from the classpath. A system property "crm." + key overrides the file's
 * value (e.g. -Dcrm.jdbcUrl=...).
 */
public class PropertyReader {

	private static final String CONF = "crmconf.properties";
	private static final Map<String, Properties> files = new HashMap<String, Properties>();

	/** loads crmconf.properties, once */
	public static synchronized void load() {
		if (files.containsKey(CONF)) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = PropertyReader.class.getResourceAsStream("/" + CONF)) {
			if (in != null) {
				p.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		files.put(CONF, p);
	}

	public static synchronized String getProperty(String fileName, String key) {
		String value = System.getProperty("crm." + key);
		if (value != null) {
			return value;
		}
		load();
		value = files.get(CONF).getProperty(key);
		return value == null ? null : value.trim();
	}
}
