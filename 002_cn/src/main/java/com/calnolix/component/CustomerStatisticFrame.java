/*
 * Read-only statistics window. While it is being built, it opens one EntityManager, runs a total
 * customer count and three grouped counts, and turns each grouped result into its own tab before
 * closing the manager. The figures are a snapshot taken at construction, and nothing in the frame
 * reloads them.
 */
package com.calnolix.component;

import com.calnolix.controller.EntityManagerHelper;

import java.awt.BorderLayout;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 客户统计：按客户类型、行业类别和省份统计客户数量。
 */
public class CustomerStatisticFrame extends JFrame {

    public CustomerStatisticFrame() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTabbedPane1 = new JTabbedPane();

        setTitle("客户统计");
        getContentPane().setLayout(new BorderLayout());

        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            // count in JPQL returns a Long, hence the cast.
            Long total = (Long) em.createQuery("select count(c) from Customer c").getSingleResult();
            jLabel1.setText("  客户总数：" + total);
            // Left joins keep customers that have no type, industry or province; these customers
            // form a group whose name is null.
            addCountTab(em, "按客户类型", "客户类型",
                    "select t.typeName, count(c) from Customer c left join c.custType t group by t.typeName order by t.typeName");
            addCountTab(em, "按行业类别", "行业类别",
                    "select i.indusName, count(c) from Customer c left join c.custIndustry i group by i.indusName order by i.indusName");
            addCountTab(em, "按省份", "省份",
                    "select p.provName, count(c) from Customer c left join c.custProvince p group by p.provName order by p.provName");
        } finally {
            em.close();
        }
        getContentPane().add(jLabel1, BorderLayout.PAGE_START);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * 一个页签：名称和客户数量两列，名称为空的计入“未填写”。
     */
    private void addCountTab(EntityManager em, String title, String nameHeader, String jpql) {
        DefaultTableModel model = new DefaultTableModel(new Object[] {nameHeader, "客户数量"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Each result row is an Object[] holding the name and then the count, in select order.
        List<Object[]> rows = em.createQuery(jpql).getResultList();
        for (Object[] row : rows) {
            // For example, with 5 customers of which 2 have no province, the province query
            // returns a null-named group with count 2, which becomes the row 未填写 | 2.
            model.addRow(new Object[] {row[0] == null ? "未填写" : row[0], row[1]});
        }
        jTabbedPane1.addTab(title, new JScrollPane(new JTable(model)));
    }

    private JLabel jLabel1;
    private JTabbedPane jTabbedPane1;
    // End of variables declaration
}
