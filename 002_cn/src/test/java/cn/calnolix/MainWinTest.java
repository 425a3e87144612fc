/*
 * Logs in as admin against a temporary database and opens the main window once, then drives two of
 * its menu items. The about item must show a message containing the version and the product name,
 * and the exit item must end the program with status 0.
 */
package cn.calnolix;

import static com.calnolix.ScreenTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.security.Permission;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window's 退出系统 and 关于我们 items */
class MainWinTest {

    @TempDir
    static Path dir;
    static MainWin win;

    @BeforeAll
    static void open() throws Exception {
        useDatabase(dir);
        answerDialogs();
        login("admin", "123456");
        win = new MainWin(com.jgoodies.a.a.a.a());
    }

    static JMenuItem item(String text) {
        // Throws NoSuchElementException when no menu item has exactly this text.
        return menuItems(win).stream().filter(i -> i.getText().equals(text)).findFirst().get();
    }

    @Test
    void aboutShowsNameVersionAndWebsite() throws Exception {
        SwingUtilities.invokeLater(() -> item("关于我们(A)").doClick());
        String about = awaitMessage("1.23");
        assertTrue(about.contains("蓝湾客户管理软件") && about.contains("http://www.crm-vendor.example"), about);
    }

    @Test
    @SuppressWarnings("removal")
    void exitEndsTheProgramWithStatusZero() {
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns exit into an exception carrying the
        // status, so the JVM keeps running and the status can be checked.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException e = assertThrows(SecurityException.class, () -> item("退出系统(E)").doClick());
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the throwing manager.
            System.setSecurityManager(before);
        }
    }
}
