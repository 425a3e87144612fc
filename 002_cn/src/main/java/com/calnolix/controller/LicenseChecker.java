/*
 * Keeps a registration code in the user Preferences and checks it over HTTP. isRegistered reads
 * the stored code and asks the vendorServer with a GET each time it is called. The answer counts
 * only when the trimmed reply text is exactly "VALID". keep stores a code without checking it, so
 * callers check with accepts first.
 */
package com.calnolix.controller;

import com.calnolix.utils.PropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.prefs.Preferences;

/**
 * 软件注册检查：保存的注册码每次都交给注册服务器（crmconf.properties 的 vendorServer）核对。
 * 没有注册码、服务器不可达或拒绝，都算未注册。
 */
public class LicenseChecker {

    /**
     * The Preferences node is tied to this class's package and belongs to the current OS user.
     */
    private static final Preferences PREFS = Preferences.userNodeForPackage(LicenseChecker.class);
    private static final String CODE_KEY = "registerCode";

    /**
     * A missing code returns false without any network call. An IOException, including an
     * unreachable server, also returns false.
     */
    public boolean isRegistered() {
        String code = PREFS.get(CODE_KEY, null);
        try {
            return code != null && accepts(code);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isLicensed() {
        return isRegistered();
    }

    /** 注册服务器是否接受此注册码；服务器不可达时抛出 IOException */
    public static boolean accepts(String code) throws IOException {
        // The code is URL-encoded as UTF-8 before it goes into the query string. Calling equals on
        // the literal gives false for any other reply.
        return "VALID".equals(askVendor("/license/check?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)));
    }

    /** 保存已被注册服务器接受的注册码 */
    public static void keep(String code) {
        PREFS.put(CODE_KEY, code);
    }

    /** GET 厂商服务器上的 path，返回应答文本 */
    public static String askVendor(String path) throws IOException {
        // The path is appended to the vendorServer value as it stands, so paths begin with "/".
        HttpURLConnection con = (HttpURLConnection) new URL(
                PropertyReader.getProperty("crmconf.properties", "vendorServer") + path).openConnection();
        // Waits 3000 ms to connect and 5000 ms for each read; running past either one throws an
        // IOException.
        con.setConnectTimeout(3000);
        con.setReadTimeout(5000);
        // For HTTP error statuses, getInputStream throws an IOException instead of returning the
        // error body.
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } finally {
            con.disconnect();
        }
    }
}
