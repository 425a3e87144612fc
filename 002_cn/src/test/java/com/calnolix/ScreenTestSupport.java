/*
 * Helpers shared by the screen tests. useDatabase points the application at an H2 database inside
 * a test's temporary directory through the crm.jdbcUrl system property, and login authenticates
 * through JdbcLoginService. persist and count each open and close their own EntityManager.
 * answerDialogs starts a single polling daemon thread that confirms each JOptionPane it finds and
 * appends the pane's message to the shared messages list, which awaitMessage then polls. The await
 * methods wait up to 100 rounds of 100 ms, about ten seconds, and findAll walks the component tree
 * depth first to serve click, find and menuItems.
 */
package com.calnolix;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.service.JdbcLoginService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 界面测试共用：临时目录里的 H2 数据库、登录、自动确认弹出的消息框（记下其内容）。
 */
public class ScreenTestSupport {

    /** 已关闭的消息框的内容 */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Read and set under the class lock in answerDialogs, so repeated calls from several test
     * classes start only one closer thread.
     */
    private static boolean answering;

    public static void useDatabase(Path dir) {
        // H2 adds its own file extension to the crm base name, so the database files end up
        // directly inside dir.
        System.setProperty("crm.jdbcUrl", "jdbc:h2:" + dir.resolve("crm").toAbsolutePath());
    }

    public static void login(String user, String password) throws Exception {
        // A refused login becomes an IllegalStateException naming the user, so a setup failure
        // stops the test at once.
        if (!new JdbcLoginService().authenticate(user, password.toCharArray(), null)) {
            throw new IllegalStateException("login refused: " + user);
        }
    }

    /** 测试数据：在自己的事务中保存 */
    public static <T> T persist(T entity) {
        // Each call runs in its own transaction and commits before returning, so the screens' own
        // entity managers can see the row; the same instance is returned, so ids set by the
        // provider can be read from it.
        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
            return entity;
        } finally {
            em.close();
        }
    }

    /** JPQL 计数 */
    public static long count(String entityName) {
        EntityManager em = EntityManagerHelper.getEntityManagerFactory().createEntityManager();
        try {
            // entityName is joined into the JPQL text, so it must be an entity name such as
            // Customer; the count comes back as a Long.
            return (Long) em.createQuery("select count(m) from " + entityName + " m").getSingleResult();
        } finally {
            em.close();
        }
    }

    /** 后台线程：每个出现的 JOptionPane 都以“是/确定”关闭 */
    public static synchronized void answerDialogs() {
        if (answering) {
            return;
        }
        answering = true;
        // Panes are tracked by identity rather than equals, so a pane that stays on screen for
        // several polling rounds is recorded and answered only once.
        Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    // Hidden windows are skipped; findAll searches each showing window, so option
                    // panes nested inside dialogs are found.
                    for (JOptionPane pane : w.isShowing() ? findAll(w, JOptionPane.class) : List.<JOptionPane>of()) {
                        if (seen.put(pane, Boolean.TRUE) == null) {
                            messages.add(String.valueOf(pane.getMessage()));
                            // The message is recorded before the answer is posted, so awaitMessage
                            // can match it even after the dialog has gone. Setting the value on
                            // the event thread is what closes the dialog created for the pane.
                            SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
                        }
                    }
                }
                try {
                    // Polls ten times a second; an interrupt ends the thread.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, so the endless loop does not keep the JVM running after the tests finish.
        closer.setDaemon(true);
        closer.start();
    }

    /** 等到有一条消息含有 text */
    public static String awaitMessage(String text) throws InterruptedException {
        // The sleep sits in the update clause, so the first check happens at once and the last
        // after about ten seconds.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            // Iterates over a copy because the closer thread may add to the list at the same
            // moment.
            for (String m : new ArrayList<String>(messages)) {
                if (m.contains(text)) {
                    return m;
                }
            }
        }
        // The failure message lists every message recorded so far.
        throw new AssertionError(text + " not in " + messages);
    }

    /** 在事件线程上执行并等它结束（其中的异常由 invokeAndWait 抛出） */
    public static void onEdt(Runnable action) throws Exception {
        // Blocks the test thread until the action has finished, so assertions that follow see its
        // effects; it must not be called from the event thread itself.
        SwingUtilities.invokeAndWait(action);
    }

    /** 等到标题为 title 的对话框显示出来 */
    public static JDialog awaitDialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                // The title must match exactly, and only a dialog that is currently showing
                // counts.
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** 点击 root 中文字为 text 的按钮 */
    public static void click(Component root, String text) {
        // When several buttons share the text, the first one in depth-first order is clicked;
        // doClick runs its listeners on the calling thread.
        for (AbstractButton b : findAll(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** 菜单栏里的全部菜单项 */
    public static List<JMenuItem> menuItems(JFrame win) {
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        // A frame without a menu bar passes null here, and findAll then returns an empty list.
        for (JMenu menu : findAll(win.getJMenuBar(), JMenu.class)) {
            // Entries are read through getMenuComponents because a menu keeps its items in its
            // popup, not among its own child components.
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem) {
                    items.add((JMenuItem) c);
                }
            }
        }
        return items;
    }

    public static <T> T find(Component root, Class<T> type) {
        // Returns the first match in depth-first pre-order and throws IndexOutOfBoundsException
        // when there is none.
        return findAll(root, type).get(0);
    }

    public static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // root itself is included; a null root matches nothing and yields an empty list.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Components that are not containers get an empty array, so the recursion stops at leaves.
        for (Component c : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
            found.addAll(findAll(c, type));
        }
        return found;
    }
}
