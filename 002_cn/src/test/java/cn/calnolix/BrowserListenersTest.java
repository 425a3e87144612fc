package cn.calnolix;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.*;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

/** 在线系统帮助 / 访问官方网站 */
class BrowserListenersTest {

    @Test
    void withoutABrowserTheListenersStayQuiet() {
        // where the desktop has a browser the listeners would open it: nothing to check here then
        assumeFalse(!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        assertDoesNotThrow(() -> new OnlineHelpListener(null).actionPerformed(null));
        assertDoesNotThrow(() -> new VisitWebsiteListener(null).actionPerformed(null));
    }
}
