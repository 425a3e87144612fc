/*
 * Opens JDBC connections from the jdbc settings and, through init, runs /schema.sql against the
 * configured database. init records the url it finished, so later calls for that url return at
 * once, while a different url (for example one set through a crm. system property) runs the script
 * again.
 */
package com.calnolix.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * JDBC connections from the crmconf.properties settings. init() runs schema.sql (tables that are
 * missing, and the seed on an empty database) once for each database url.
 */
public class DatabaseHelper {

	private static String initialisedUrl;

	private static String conf(String key) {
		return PropertyReader.getProperty("crmconf.properties", key);
	}

	public static synchronized void init() throws Exception {
		if (conf("jdbcUrl").equals(initialisedUrl)) {
			return;
		}
		StringBuilder sql = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				DatabaseHelper.class.getResourceAsStream("/schema.sql"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				// Only whole lines whose trimmed text starts with -- are dropped; a comment after
				// SQL on the same line is kept.
				if (!line.trim().startsWith("--")) {
					sql.append(line).append('\n');
				}
			}
		}
		try (Connection conn = getConnection(); Statement st = conn.createStatement()) {
			// Splits on a semicolon followed by whitespace and a line break, so a semicolon in the
			// middle of a line does not end a statement.
			for (String s : sql.toString().split(";\\s*\n")) {
				if (s.trim().length() > 0) {
					st.execute(s);
				}
			}
		}
		// Recorded only after every statement has run, so an exception makes the next init retry.
		initialisedUrl = conf("jdbcUrl");
	}

	public static Connection getConnection() throws Exception {
		Class.forName(conf("jdbcDriver"));
		String pwd = conf("jdbcPassword");
		// A missing password setting becomes the empty string.
		return DriverManager.getConnection(conf("jdbcUrl"), conf("jdbcUser"), pwd == null ? "" : pwd);
	}
}
