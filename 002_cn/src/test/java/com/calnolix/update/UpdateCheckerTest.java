/*
 * Tests UpdateChecker against a local VendorServer that reports a given latest version.
 * checkAgainst starts the server on a free port (0) and points crm.vendorServer at it, then runs
 * one check and stops the server in finally, even if the check throws. The expected messages show
 * the current version is 1.23.
 */
package com.calnolix.update;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

import vendor.VendorServer;

/** 检查软件更新 */
class UpdateCheckerTest {

    static String checkAgainst(String latest) throws Exception {
        HttpServer server = VendorServer.start(0, latest);
        try {
            System.setProperty("crm.vendorServer", "http://localhost:" + server.getAddress().getPort());
            return new UpdateChecker(null, "checkUpdate").check();
        } finally {
            server.stop(0);
        }
    }

    @Test
    void comparesTheServersVersionWith123() throws Exception {
        assertEquals("发现新版本 1.24（当前版本 1.23）。请访问 http://www.crm-vendor.example 下载。", checkAgainst("1.24"));
        assertEquals("当前版本 1.23 已是最新版本。", checkAgainst("1.23"));
        // 1.3 is older than 1.23: the parts are compared as numbers
        assertEquals("当前版本 1.23 已是最新版本。", checkAgainst("1.3"));
    }

    @Test
    void unreachableServerIsReported() throws Exception {
        // Called only to leave crm.vendorServer pointing at a port whose server has been stopped.
        checkAgainst("1.24");
        // the server of checkAgainst is stopped now
        assertEquals("无法连接更新服务器，请稍后再试。", new UpdateChecker(null, "checkUpdate").check());
    }
}
