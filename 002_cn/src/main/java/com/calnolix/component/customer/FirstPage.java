/*
 * First and only wizard page: picks the Excel file to import and can open a sample file. The
 * wizard library stores each named component's value in the wizard data map under its component
 * name. The path field is named "uploadFilepath", the key ImportResult.start reads. The choose
 * button fills that field from a JFileChooser filtered by ExcelFileFilter. The sample button opens
 * the file named in the second field with the desktop's associated application. validateContents
 * keeps the wizard from finishing while the path field is empty.
 */
package com.calnolix.component.customer;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.netbeans.spi.wizard.WizardPage;

/**
 * 客户导入向导第1页，选择要导入的Excel文件。
 */
public class FirstPage extends WizardPage {

    public static String USE_BUSY = "useBusy";
    /** Creates new form FirstPage */
    public FirstPage() {
        // Arguments are the page's step id and its step description.
        super("one", "First step");
        initComponents();
    }

    /**
     * Static so that WizardPage.createWizard, which receives page classes rather than instances,
     * can read a step title for this page.
     */
    public static String getDescription() {
        return "选取要导入的客户Excel文件";
    }

    @Override
    protected String validateContents(Component component, Object o) {
        // A non-null return is shown as the problem and blocks finishing; only an empty field is
        // refused, so a path to a missing file still passes and fails later when the workbook is
        // read.
        if ("".equals(jTextField1.getText())) {
            return "请选择要导入的Excel文件";
        }
        return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jTextField2 = new JTextField();
        jButton2 = new JButton();

        setPreferredSize(new Dimension(503, 186));

        jTextField1.setMaximumSize(new Dimension(100, 20));
        // The name is the wizard data key for the chosen path.
        jTextField1.setName("uploadFilepath"); // NOI18N

        jButton1.setText("选取文件");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Named, so the sample file name also goes into the wizard data under "excelFileExample".
        jTextField2.setName("excelFileExample"); // NOI18N

        jButton2.setText("文件样例");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jTextField2)
                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(125, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addComponent(jButton2))
                .addGap(270, 270, 270))
        );

        // A relative name, resolved against the working directory when the sample is opened.
        jTextField2.setText("CustomerSample.xls");

        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Ignores events from any other source, even though only jButton1 is wired to this
        // handler.
        if (source == jButton1) {
            JFileChooser chooser = new JFileChooser();
            //默认打开文件路径
            chooser.setCurrentDirectory(new File("."));
            //文件过滤器
            chooser.setFileFilter(new ExcelFileFilter());
            int option = chooser.showOpenDialog(this);
            // Cancelling or closing the chooser leaves the current path unchanged.
            if (option == JFileChooser.APPROVE_OPTION) {
                //文件全名，包括路经
                String filename = chooser.getSelectedFile().getPath();
                System.out.println(filename);
                jTextField1.setText(filename);
            }
        }
    }
    /**
     * 单击"文件样例"按钮
     * @param evt
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // If the desktop cannot open the sample, the error is printed and shown in a dialog, and
        // the page stays usable.
        try {
            // IOException covers the case where no application is associated with the file or the
            // launch fails; IllegalArgumentException a sample file that is not there.
            Desktop.getDesktop().open(new File(jTextField2.getText()));
        } catch (IOException | IllegalArgumentException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "无法打开文件样例：" + ex.getMessage());
        }
    }

    private JButton jButton1;
    private JButton jButton2;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
