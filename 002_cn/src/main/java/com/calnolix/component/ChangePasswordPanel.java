/*
 * Dialog content that changes the logged-in member's password. The OK button reads the three
 * password fields and passes them to changePassword, which validates them and updates the stored
 * SysMember inside one transaction. The panel then reports the outcome and closes the dialog it
 * was given. The member is found through the memberLoginId entry in SessionContext, so a login
 * must have stored it before this panel is used. Cancel only closes the dialog.
 */
package com.calnolix.component;

import com.calnolix.entity.SysMember;
import com.calnolix.utils.SessionContext;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 更改当前登录用户的密码：旧密码须正确，两次输入的新密码须一致。
 */
public class ChangePasswordPanel extends javax.swing.JPanel {

    /**
     * Factory for the short-lived EntityManager that each changePassword call opens and closes.
     */
    private EntityManagerFactory emf;
    /**
     * Owning dialog, disposed on cancel or after a successful change.
     */
    private JDialog dialog;

    public ChangePasswordPanel(EntityManagerFactory emf, JDialog dialog) {
        this.emf = emf;
        this.dialog = dialog;
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jPasswordField2 = new javax.swing.JPasswordField();
        jPasswordField3 = new javax.swing.JPasswordField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new AbsoluteLayout());

        jLabel1.setText("旧密码：");
        add(jLabel1, new AbsoluteConstraints(60, 40, 90, -1));
        add(jPasswordField1, new AbsoluteConstraints(160, 37, 200, -1));

        jLabel2.setText("新密码：");
        add(jLabel2, new AbsoluteConstraints(60, 80, 90, -1));
        add(jPasswordField2, new AbsoluteConstraints(160, 77, 200, -1));

        jLabel3.setText("确认新密码：");
        add(jLabel3, new AbsoluteConstraints(60, 120, 90, -1));
        add(jPasswordField3, new AbsoluteConstraints(160, 117, 200, -1));

        jButton1.setText("确定");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1, new AbsoluteConstraints(160, 170, 80, -1));

        jButton2.setText("取消");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2, new AbsoluteConstraints(280, 170, 80, -1));
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        String error = changePassword(new String(jPasswordField1.getPassword()),
                new String(jPasswordField2.getPassword()), new String(jPasswordField3.getPassword()));
        // On any validation message the dialog stays open with the fields as typed, so the user
        // can correct them and press OK again.
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, "更改密码", JOptionPane.WARNING_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, "密码修改成功。", "更改密码", JOptionPane.INFORMATION_MESSAGE);
        dialog.setVisible(false);
        dialog.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * 检查后保存新密码；返回错误信息，成功时返回 null。
     */
    String changePassword(String oldPassword, String newPassword, String confirmPassword) {
        // The checks that need no database run first, and an empty new password is rejected before
        // the mismatch test. A new password made only of spaces passes, since its length is tested
        // without trimming.
        if (newPassword.length() == 0) {
            return "新密码不能为空。";
        }
        if (!newPassword.equals(confirmPassword)) {
            return "两次输入的新密码不一致。";
        }
        // The member ID comes from the session rather than from the form, so only the logged-in
        // member's record can be changed.
        Long memberId = (Long) SessionContext.getInstance().get("memberLoginId");
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            SysMember member = em.find(SysMember.class, memberId);
            // A missing member and a wrong old password give the same message, and the transaction
            // is rolled back so nothing is written.
            if (member == null || !SysMember.passwordMatches(oldPassword, member.getPassword())) {
                em.getTransaction().rollback();
                return "旧密码不正确。";
            }
            // 提交时 SysMember 把新密码换成加盐散列
            member.setPassword(newPassword);
            // Committing writes the changed password, and returning null tells the caller that the
            // change succeeded.
            em.getTransaction().commit();
            return null;
        } finally {
            em.close();
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JPasswordField jPasswordField2;
    private javax.swing.JPasswordField jPasswordField3;
    // End of variables declaration
}
