/*
 * Panel that backs up the database to a zip file. The path field starts with a timestamped name
 * under appdata, and Browse lets the user pick another file. Start backup passes the trimmed path
 * to backup, which runs the statement over a DatabaseHelper connection. Both success and failure
 * are reported in a message box.
 */
package com.calnolix.component;

import com.calnolix.utils.DatabaseHelper;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 数据库备份：把整个数据库备份到用户选择的 zip 文件（H2 的 BACKUP TO）。
 */
public class DataBackupPanel extends javax.swing.JPanel {

    public DataBackupPanel() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new AbsoluteLayout());
        setPreferredSize(new java.awt.Dimension(470, 160));

        jLabel1.setText("备份文件：");
        add(jLabel1, new AbsoluteConstraints(20, 30, 70, -1));

        // The default path is resolved against the working directory and stamped once, to the
        // second, when the panel is built. Backing up twice from the same open panel therefore
        // targets the same name unless the path is changed.
        jTextField1.setText(new File("appdata", "crm_backup_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".zip").getAbsolutePath());
        add(jTextField1, new AbsoluteConstraints(90, 27, 260, -1));

        jButton1.setText("浏览...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1, new AbsoluteConstraints(360, 25, 80, -1));

        jButton2.setText("开始备份");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2, new AbsoluteConstraints(90, 70, 100, -1));

        jLabel2.setText("备份文件为 zip 格式，包含全部数据。");
        add(jLabel2, new AbsoluteConstraints(20, 115, 420, 25));
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // The chooser opens on the current path, and cancelling it leaves the field unchanged.
        chooser.setSelectedFile(new File(jTextField1.getText()));
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTextField1.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // A blank or space-only field is refused before any file or database work.
        if (jTextField1.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "请选择备份文件。");
            return;
        }
        File file = new File(jTextField1.getText().trim());
        try {
            backup(file);
            jLabel2.setText("备份完成：" + file.getName());
            JOptionPane.showMessageDialog(this, "数据库已备份到：" + file.getAbsolutePath());
        } catch (Exception ex) {
            // Any exception, from creating the directory to running the SQL statement, is shown to
            // the user, and the status label keeps its previous text.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "备份失败：" + ex.getMessage(), "数据库备份", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 把数据库备份到 file（上级目录不存在时先建立）。
     */
    void backup(File file) throws Exception {
        // The parent is taken from the absolute file, so a bare file name still yields the working
        // directory; the parent is null only for a filesystem root.
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        // init is called before getConnection on every backup.
        DatabaseHelper.init();
        try (Connection connection = DatabaseHelper.getConnection();
                PreparedStatement stmt = connection.prepareStatement("BACKUP TO ?")) {
            // The path is bound as a parameter rather than concatenated into the SQL, and
            // try-with-resources closes the statement and the connection even when execute fails.
            stmt.setString(1, file.getAbsolutePath());
            stmt.execute();
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
