/*
 * Registers a rejected code through LicenseFrame against a local VendorServer, then tries again
 * after stopping the server, checking the status text each time and that LicenseChecker still
 * reports the program unlicensed and unregistered.
 */
package com.calnolix.component;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolix.controller.LicenseChecker;
import com.sun.net.httpserver.HttpServer;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import vendor.VendorServer;

/** 软件注册 (a display is needed: run under xvfb) */
class LicenseFrameTest {

    @Test
    void refusedCodeLeavesTheProgramUnregistered() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the URL.
        HttpServer server = VendorServer.start(0, "1.24");
        System.setProperty("crm.vendorServer", "http://localhost:" + server.getAddress().getPort());
        LicenseFrame frame = new LicenseFrame(new JDialog());
        frame.codeField.setText("ABCD-1234-EFGH");
        frame.registerButton.doClick();
        assertEquals("注册码无效，注册失败。", frame.statusLabel.getText());
        assertFalse(new LicenseChecker().isLicensed());

        // With the server stopped, the second attempt cannot connect.
        server.stop(0);
        frame.registerButton.doClick();
        assertEquals("无法连接注册服务器，请稍后再试。", frame.statusLabel.getText());
        assertFalse(new LicenseChecker().isRegistered());
        frame.dispose();
    }
}
