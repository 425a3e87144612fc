/*
 * Tabbed pane with one tab holding the content pane of a given CustomerFrame; the frame is kept so
 * getCustomerPanel can return it.
 */
package cn.calnolix;

import com.calnolix.component.CustomerFrame;

import javax.swing.JTabbedPane;

/**
 * 主窗口的页签：客户资料管理（CustomerFrame 的内容）。
 */
public class MainContentTab extends JTabbedPane {

    CustomerFrame customerPanel;

    public MainContentTab(CustomerFrame customerPanel) {
        this.customerPanel = customerPanel;
        // 只把窗口的内容放进页签，CustomerFrame 本身不显示
        addTab("客户资料管理", customerPanel.getContentPane());
    }

    public CustomerFrame getCustomerPanel() {
        return customerPanel;
    }
}
