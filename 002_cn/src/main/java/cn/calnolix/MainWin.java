/*
 * Builds the main window: it takes the shared EntityManagerFactory, has GridFrameController create
 * the customer grid while passing it this frame, shows that grid's content in a MainContentTab at
 * the centre, and then installs a menu bar that MainMenu makes from the given model and an about
 * listener.
 */
package cn.calnolix;

import com.calnolix.component.GridFrameController;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.utils.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 主窗口：客户资料页签和菜单栏。页签要先建好，因为 MainMenu.createMenuBar 会读取其中的客户表格。
 */
public class MainWin extends JFrame {

    private MainContentTab mainContentTab;
    private MainMenu menuBarView;

    public MainWin(com.jgoodies.a.a.a model) {
        setTitle("蓝湾客户管理软件");
        setIconImage(IconLoader.load("eye_16x16.gif").getImage());

        EntityManagerFactory emf = EntityManagerHelper.getEntityManagerFactory();
        GridFrameController gridFrameController = new GridFrameController(emf, this);
        // The controller already holds this frame here, before the tab and menu bar are added.
        mainContentTab = new MainContentTab(gridFrameController.getGrid());
        getContentPane().add(mainContentTab, BorderLayout.CENTER);

        // 关于我们
        ActionListener aboutListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The message dialog has this window as parent, so it is centred over it and
                // blocks it until dismissed.
                JOptionPane.showMessageDialog(MainWin.this,
                        "蓝湾客户管理软件\n版本：1.23\n官方网站：http://www.crm-vendor.example",
                        "关于我们", JOptionPane.INFORMATION_MESSAGE);
            }
        };
        menuBarView = new MainMenu(this);
        setJMenuBar(menuBarView.createMenuBar(model, null, aboutListener));
    }

    public MainContentTab getMainContentTab() {
        return mainContentTab;
    }

    public MainMenu getMenuBarView() {
        return menuBarView;
    }
}
