/*
 * Runs an update check on its own thread. run calls check, which asks the vendor server through
 * LicenseChecker.askVendor for the latest version and compares it with VERSION segment by segment.
 * check turns the outcome, or a failure, into a message, and run then shows that message in a
 * dialog on the Swing event thread via invokeLater.
 */
package com.calnolix.update;

import com.calnolix.controller.LicenseChecker;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 检查软件更新：向更新服务器（crmconf.properties 的 vendorServer）询问最新版本，与本程序的版本比较并显示结果。
 */
public class UpdateChecker extends Thread {

    /** 本程序的版本，与“关于”对话框所示相同 */
    static final String VERSION = "1.23";

    private final Frame owner;

    public UpdateChecker(Frame owner, String mode) {
        // mode is used only in the thread name.
        super("UpdateChecker-" + mode);
        this.owner = owner;
    }

    @Override
    public void run() {
        String message = check();
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(owner, message, "检查软件更新",
                JOptionPane.INFORMATION_MESSAGE));
    }

    /** 询问更新服务器，返回要显示的结果 */
    String check() {
        String latest = null;
        try {
            latest = LicenseChecker.askVendor("/update/version");
            if (compare(latest, VERSION) > 0) {
                return "发现新版本 " + latest + "（当前版本 " + VERSION + "）。请访问 http://www.crm-vendor.example 下载。";
            }
            return "当前版本 " + VERSION + " 已是最新版本。";
        } catch (IOException e) {
            return "无法连接更新服务器，请稍后再试。";
        } catch (NumberFormatException e) {
            // latest is already set when parsing fails inside compare, so the message can show the
            // raw reply.
            return "更新服务器返回的版本号无法识别：" + latest;
        }
    }

    /** 按点分的数字逐段比较两个版本号 */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Missing segments count as 0, so 1.23 and 1.23.0 are equal; segments are numbers, so
        // comparing 1.3 with 1.23 sets 3 against 23 at the second step and returns a negative
        // value.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
