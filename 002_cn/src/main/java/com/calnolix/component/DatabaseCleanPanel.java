/*
 * Dialog content that wipes customer data. Start asks for confirmation, cleanDatabase removes the
 * rows in one transaction, and on success the customer panel of the owning MainWin is reloaded
 * before the dialog closes. Cancelling, or declining the confirmation, changes nothing. A failed
 * clean keeps the dialog open after showing the error.
 */
package com.calnolix.component;

import cn.calnolix.MainWin;

import com.calnolix.controller.EntityManagerHelper;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * 数据库清理：确认后删除全部客户及其明细记录；系统用户、用户组、权限和基础资料保留。
 */
public class DatabaseCleanPanel extends javax.swing.JPanel {

    /** 先删明细，最后删客户 */
    private static final String[] CUSTOMER_TABLES = {"Contactman", "CustomerRemind", "BizTransaction",
        "CustomerProduct", "ContactRecord", "ServiceRecord", "Customer"};

    /**
     * Owning dialog; its own owner is checked for MainWin to reach the customer panel.
     */
    private JDialog dialog;

    public DatabaseCleanPanel(JDialog dialog) {
        this.dialog = dialog;
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new AbsoluteLayout());
        setPreferredSize(new java.awt.Dimension(440, 200));

        // The heading label gets a larger bold font here but is given no text in this class, and
        // getJLabel1 returns it.
        jLabel1.setFont(jLabel1.getFont().deriveFont(java.awt.Font.BOLD, 14f));
        add(jLabel1, new AbsoluteConstraints(20, 15, 400, 25));

        jLabel2.setText("<html>将删除全部客户资料及其联系人、预约计划、历史交易、客户产品、联系记录和服务记录。<br>"
                + "系统用户、用户组、权限和行业、客户类型等基础资料保留。<br>清理前请先备份数据库。</html>");
        add(jLabel2, new AbsoluteConstraints(20, 50, 400, 80));

        jButton1.setText("开始清理");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1, new AbsoluteConstraints(120, 150, 100, -1));

        jButton2.setText("取消");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2, new AbsoluteConstraints(240, 150, 100, -1));
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Any answer other than Yes, including closing the confirm box, aborts the clean.
        if (JOptionPane.showConfirmDialog(this, "确定要删除全部客户资料吗？此操作不能撤销。", "数据库清理",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            int count = cleanDatabase();
            JOptionPane.showMessageDialog(this, "清理完成，共删除 " + count + " 个客户。");
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "清理失败：" + ex.getMessage(), "数据库清理", JOptionPane.ERROR_MESSAGE);
            // Returning here skips the reload and keeps the dialog open.
            return;
        }
        // The reload only happens when the dialog belongs to MainWin; with any other owner the
        // dialog simply closes.
        if (dialog.getOwner() instanceof MainWin) {
            ((MainWin) dialog.getOwner()).getMainContentTab().getCustomerPanel().reloadData();
        }
        dialog.setVisible(false);
        dialog.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * 在一个事务中删除客户及其明细，返回删除的客户数。
     */
    int cleanDatabase() {
        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            int count = 0;
            // JPQL bulk deletes do not apply entity cascades, so each detail entity is deleted
            // explicitly, ahead of Customer, in the order the array gives.
            for (String entityName : CUSTOMER_TABLES) {
                // count is overwritten on each pass, so the result is the number of rows removed
                // by the last statement, and Customer must stay last for it to be the customer
                // count. For example, 12 contacts and 5 customers leave count at 5.
                count = em.createQuery("delete from " + entityName).executeUpdate();
            }
            em.getTransaction().commit();
            return count;
        } catch (RuntimeException ex) {
            // The transaction is rolled back only if it is still open, and the exception is then
            // rethrown so the button handler can show the failure.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            throw ex;
        } finally {
            em.close();
        }
    }

    public JLabel getJLabel1() {
        return jLabel1;
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    // End of variables declaration
}
