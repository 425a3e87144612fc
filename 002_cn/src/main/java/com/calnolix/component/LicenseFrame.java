/*
 * Registration form. The constructor builds the status text, the code field and the buttons into
 * this frame's content pane, and register checks a typed code with LicenseChecker, keeping the
 * code only when it is accepted. The dialog argument is used only by the close button, which
 * disposes it.
 */
package com.calnolix.component;

import com.calnolix.controller.LicenseChecker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 软件注册：用户输入的注册码交给注册服务器核对，只有被接受时才保存。
 * 内容面板由调用者放进 dialog 显示。
 */
public class LicenseFrame extends JFrame {

    JTextField codeField = new JTextField(30);
    JLabel statusLabel = new JLabel(" ");
    JButton registerButton = new JButton("注册");

    public LicenseFrame(final JDialog dialog) {
        JPanel form = new JPanel();
        form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
        form.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        // The registration status is read once, when the form is built; a successful registration
        // updates only statusLabel, not this line.
        form.add(new JLabel(new LicenseChecker().isRegistered() ? "本软件已注册。"
                : "本软件尚未注册，客户数量最多只能添加50条记录。"));
        form.add(new JLabel("软件购买及注册方法请访问：http://www.crm-vendor.example"));
        form.add(Box.createVerticalStrut(20));
        form.add(new JLabel("请输入注册码："));
        JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        line.setAlignmentX(0f);
        line.add(codeField);
        // Capping the row's maximum height at its preferred height stops the vertical BoxLayout
        // from stretching the code field.
        line.setMaximumSize(new Dimension(Integer.MAX_VALUE, line.getPreferredSize().height));
        form.add(line);
        form.add(statusLabel);

        JButton closeButton = new JButton("关闭");
        closeButton.addActionListener(e -> dialog.dispose());
        registerButton.addActionListener(e -> register());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(registerButton);
        buttons.add(closeButton);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private void register() {
        String code = codeField.getText().trim();
        // A blank or space-only code is rejected before any server call.
        if (code.isEmpty()) {
            statusLabel.setText("请输入注册码。");
            return;
        }
        try {
            if (LicenseChecker.accepts(code)) {
                LicenseChecker.keep(code);
                statusLabel.setText("注册成功，谢谢！");
            } else {
                statusLabel.setText("注册码无效，注册失败。");
            }
        } catch (IOException e) {
            // Any IOException in the try block is reported as the server being unreachable, and
            // the status text then does not claim success.
            statusLabel.setText("无法连接注册服务器，请稍后再试。");
        }
    }
}
