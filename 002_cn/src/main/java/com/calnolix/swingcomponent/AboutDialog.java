/*
 * Shows a small modal progress dialog for exporting a JasperReports report to PDF. A caller sets
 * the compiled report resource with setJasperFile and calls doGenRep, which runs
 * ReportExportWorker off the event thread. The worker fills the report through DatabaseHelper,
 * writes the PDF under appdata and keeps its path in exportPdfRepFile. When the worker finishes,
 * done() reports the result in the label and, on success, enables the button that opens the file
 * through cmd.exe. Both constructors read the JDBC settings and expect a logged-in member id in
 * SessionContext.
 */
package com.calnolix.swingcomponent;

import com.calnolix.utils.DatabaseHelper;
import com.calnolix.utils.PropertyReader;
import com.calnolix.utils.SessionContext;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public class AboutDialog extends JDialog {

	private String jasperFile;

	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel label) {
		this.label = label;
	}

	JLabel label;

	/**
	 * JDBC settings from crmconf.properties; in this class only genCustomerMasterDetailRep uses
	 * them, while genCustomerRep takes its connection from DatabaseHelper.
	 */
	String driver;
	String userName;
	String jdbcurl;
	String jdbcPwd;

	public String getJasperFile() {
		return jasperFile;
	}

	public void setJasperFile(String jasperFile) {
		this.jasperFile = jasperFile;
	}

	/**
	 * Written by the worker's background thread after a successful export, then read by done() and
	 * by the open-file button on the event thread.
	 */
	private String exportPdfRepFile;

	public AboutDialog() {

		PropertyReader.load();
		this.driver = PropertyReader.getProperty("crmconf.properties",
				"jdbcDriver");
		PropertyReader.load();
		this.userName = PropertyReader.getProperty("crmconf.properties",
				"jdbcUser");
		PropertyReader.load();
		this.jdbcurl = PropertyReader.getProperty("crmconf.properties",
				"jdbcUrl");
		PropertyReader.load();
		this.jdbcPwd = PropertyReader.getProperty("crmconf.properties",
				"jdbcPassword");

		// Components stack vertically: spacer, status label, spacer, open-file button, a taller
		// spacer, then the close button.
		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		this.add(Box.createRigidArea(new Dimension(0, 10)));
		label = new JLabel("系统正在导出报表，请稍候...");
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label);
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		jButton2 = new JButton();
		jButton2.setText("打开文件");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// cmd.exe /c with a file path asks the Windows shell to open the file with its
				// associated program; where cmd.exe is missing, exec throws IOException, which is
				// only printed.
				try {
					String cmd[] = new String[] { "cmd.exe", "/c",
							exportPdfRepFile };

					Runtime.getRuntime().exec(cmd);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		// Stays disabled until done() sees a successful export, so the button cannot be used
		// before a path exists.
		jButton2.setEnabled(false);
		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(jButton2);

		JLabel label2 = new JLabel("Notes, 1.23");
		label2.setFont(new Font("宋体", Font.BOLD, 12));

		label2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		JButton closebutton = new JButton("关闭");
		closebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				AboutDialog.this.dispose();
			}
		});
		closebutton.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(closebutton);
		// If nothing is stored under memberLoginId, as before any successful login, toString
		// throws NullPointerException and construction fails.
		Long memberLoginId = (Long) SessionContext.getInstance().get("memberLoginId");
		SessionContext.getInstance().add(memberLoginId.toString());
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLocation(100, 100);
		this.setSize(450, 200);
	}

	private JButton jButton2;

	/**
	 * Same setup as the no-argument constructor, but with an owner frame for the modal dialog.
	 */
	public AboutDialog(Frame owner) {
		super(owner);

		PropertyReader.load();
		this.driver = PropertyReader
				.getProperty("crmconf.properties", "jdbcDriver");
		PropertyReader.load();
		this.userName = PropertyReader
				.getProperty("crmconf.properties", "jdbcUser");
		PropertyReader.load();
		this.jdbcurl = PropertyReader
				.getProperty("crmconf.properties", "jdbcUrl");
		PropertyReader.load();
		this.jdbcPwd = PropertyReader.getProperty("crmconf.properties",
				"jdbcPassword");

		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		this.add(Box.createRigidArea(new Dimension(0, 10)));
		label = new JLabel("系统正在导出报表，请稍候...");

		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(label);
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		jButton2 = new JButton();
		jButton2.setText("打开文件");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					String cmd[] = new String[] { "cmd.exe", "/c",
							exportPdfRepFile };

					Runtime.getRuntime().exec(cmd);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		jButton2.setEnabled(false);
		jButton2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(jButton2);

		JLabel label2 = new JLabel("Notes, 1.23");
		label2.setFont(new Font("宋体", Font.BOLD, 12));

		label2.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		JButton closebutton = new JButton("关闭");
		closebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				AboutDialog.this.dispose();
			}
		});
		closebutton.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(closebutton);
		Long memberLoginId = (Long) SessionContext.getInstance().get("memberLoginId");
		SessionContext.getInstance().add(memberLoginId.toString());

		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLocation(100, 100);
		this.setSize(450, 200);
	}

	public void doGenRep(Map params) {
		// Without a report resource set, the call does nothing and the dialog keeps its waiting
		// text.
		if (this.jasperFile != null) {
			// The parameters are copied into a new HashMap, so later changes to the caller's map
			// do not reach the running fill; a null map throws NullPointerException here.
			ReportExportWorker worker = new ReportExportWorker(new HashMap(params));

			worker.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					if ("progress".equals(event.getPropertyName())) {
						int i = ((Integer) event.getNewValue()).intValue();
					}
				}
			});
			// execute returns at once; the export runs on a SwingWorker background thread.
			worker.execute();
		}

	}

	final class ReportExportWorker extends SwingWorker<Void, Void> {
		private HashMap params;
		// 生成报表失败时的异常，done() 据此显示失败
		private Exception failure;

		public ReportExportWorker(HashMap hs) {
			params = hs;
		}

		/**
		 * Any exception from generating the report is kept in failure instead of being thrown, so
		 * done() can show it; the return value is always null.
		 */
		private Void createReport() {
			Random random = new Random();
			setProgress(0);
			try {
				String filepath = genCustomerRep(
						AboutDialog.this.jasperFile, params);
				exportPdfRepFile = filepath;
				System.out.println(filepath);
			} catch (Exception e) {
				e.printStackTrace();
				failure = e;
			}
			return null;
		}

		/*
		 * Executed in event dispatching thread
		 */
		public void done() {
			Toolkit.getDefaultToolkit().beep();
			// On failure the label shows the exception message and the open-file button stays
			// disabled.
			if (failure != null) {
				getLabel().setText("导出失败：" + failure.getMessage());
				AboutDialog.this.pack();
				return;
			}

			getLabel().setText("导出完成，文件保存在：" + exportPdfRepFile);
			AboutDialog.this.pack();
			jButton2.setEnabled(true);

		}

		/*
		 * Main task. Executed in background thread.
		 */
		@Override
		public Void doInBackground() {
			return createReport();
		}
	}

	public String genCustomerRep(String jasper, HashMap params)
			throws Exception {
		System.out.println("gen begin....");
		DatabaseHelper.init();
		// The relative appdata directory resolves against the process working directory and is
		// created along with any missing parents.
		File dir = new File("appdata");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		JasperReport jasperReport;
		// The resource path is resolved against this class, so a name starting with a slash is
		// taken from the classpath root; the stream is closed once the compiled report is loaded.
		try (InputStream inputStream = getClass().getResourceAsStream(jasper)) {
			jasperReport = (JasperReport) JRLoader.loadObject(inputStream);
		}
		HashMap hashMap = new HashMap();
		JasperPrint jasperPrint;
		// The connection is closed as soon as the fill ends; the filled report holds its own data,
		// so the export needs no connection.
		try (Connection conn = DatabaseHelper.getConnection()) {
			jasperPrint = JasperFillManager.fillReport(jasperReport, params, conn);
		}

		// The file name comes from the report's own name: a report named CustomerList is written
		// to appdata/CustomerList.pdf, and the absolute form of that path is returned.
		File exportFile = new File(dir.getPath(), jasperPrint.getName() + ".pdf");
		JasperExportManager.exportReportToPdfFile(jasperPrint, exportFile
				.getPath());
		System.out.println("gen end....save:" + exportFile.getPath());
		return exportFile.getAbsolutePath();

	}

	public String genCustomerMasterDetailRep(String jasper, HashMap params)
			throws Exception {
		String dbUrl = this.jdbcurl;
		// Loads the configured driver class before asking DriverManager for a connection with the
		// configured URL, user and password.
		Class.forName(driver);
		JasperPrint jasperPrint;
		JasperReport jasperReport;
		File dir = new File("appdata");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try (InputStream inputStream = getClass().getResourceAsStream(jasper)) {
			jasperReport = (JasperReport) JRLoader.loadObject(inputStream);
		}
		try (Connection conn = DriverManager.getConnection(dbUrl, userName, jdbcPwd)) {
			jasperPrint = JasperFillManager
					.fillReport(jasperReport, params, conn);
		}
		File exportFile = new File(dir.getPath(), jasperPrint.getName() + ".pdf");
		JasperExportManager.exportReportToPdfFile(jasperPrint, exportFile
				.getPath());
		return exportFile.getAbsolutePath();
	}

	public JButton getJButton2() {
		return jButton2;
	}

}
