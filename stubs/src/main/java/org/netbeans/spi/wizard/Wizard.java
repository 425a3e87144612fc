// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// the wizard made by WizardPage.createWizard. show() runs it in a modal dialog: the pages with
// 上一步/下一步/完成/取消, validateContents (run on each change) blocking the way on, the settings
// map filled from the pages, a DeferredWizardResult run on its own thread with a progress bar,
// then the summary.
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public final class Wizard {

    private final Class[] pageClasses;
    private final WizardPage.WizardResultProducer producer;

    Wizard(Class[] pageClasses, WizardPage.WizardResultProducer producer) {
        this.pageClasses = pageClasses;
        this.producer = producer;
    }

    /** Shows the wizard modally (used by WizardDisplayer); returns its result, null when cancelled. */
    public Object show(Rectangle bounds) {
        Run run = new Run();
        if (bounds != null) {
            run.setBounds(bounds);
        } else {
            run.pack();
            run.setLocationRelativeTo(null);
        }
        run.setVisible(true);
        return run.result;
    }

    private static String describe(Class c, WizardPage page) {
        try {
            return String.valueOf(c.getMethod("getDescription").invoke(null));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return page.description;
        }
    }

    private final class Run extends JDialog implements ResultProgressHandle {

        final WizardPage[] pages = new WizardPage[pageClasses.length];
        final String[] titles = new String[pageClasses.length];
        final Map settings = new HashMap();
        final CardLayout cards = new CardLayout();
        final JPanel center = new JPanel(cards);
        final JLabel title = new JLabel();
        final JList steps;
        final JLabel problem = new JLabel(" ");
        final JLabel doing = new JLabel(" ");
        final JProgressBar bar = new JProgressBar();
        final JPanel end = new JPanel(new BorderLayout());
        final JButton prev = new JButton("< 上一步");
        final JButton next = new JButton("下一步 >");
        final JButton finish = new JButton("完成");
        final JButton cancel = new JButton("取消");
        int index;
        DeferredWizardResult running;
        boolean done;
        Object result;

        Run() {
            super((Frame) null, "向导", true);
            for (int i = 0; i < pages.length; i++) {
                try {
                    pages[i] = (WizardPage) pageClasses[i].getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("页面无法创建: " + pageClasses[i], e);
                }
                titles[i] = describe(pageClasses[i], pages[i]);
                watch(pages[i]);
                center.add(pages[i], "p" + i);
            }
            JPanel progress = new JPanel(new BorderLayout(0, 8));
            progress.add(doing, BorderLayout.NORTH);
            progress.add(bar, BorderLayout.CENTER);
            JPanel holder = new JPanel(new FlowLayout());
            progress.setPreferredSize(new Dimension(400, 50));
            holder.add(progress);
            center.add(holder, "progress");
            center.add(end, "end");
            steps = new JList(titles);
            steps.setEnabled(false);
            steps.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize() + 2f));
            title.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            problem.setForeground(Color.RED);
            problem.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(prev);
            buttons.add(next);
            buttons.add(finish);
            buttons.add(cancel);
            JPanel south = new JPanel(new BorderLayout());
            south.add(problem, BorderLayout.NORTH);
            south.add(buttons, BorderLayout.SOUTH);
            getContentPane().add(title, BorderLayout.NORTH);
            getContentPane().add(new JScrollPane(steps), BorderLayout.WEST);
            getContentPane().add(center, BorderLayout.CENTER);
            getContentPane().add(south, BorderLayout.SOUTH);
            prev.addActionListener(e -> go(index - 1));
            next.addActionListener(e -> {
                if (valid()) {
                    go(index + 1);
                }
            });
            finish.addActionListener(e -> finish());
            cancel.addActionListener(e -> cancel());
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancel();
                }
            });
            go(0);
        }

        void go(int i) {
            index = i;
            cards.show(center, "p" + i);
            title.setText(titles[i]);
            steps.setSelectedIndex(i);
            problem.setText(" ");
            prev.setEnabled(i > 0);
            next.setEnabled(i < pages.length - 1);
            finish.setEnabled(i == pages.length - 1);
            cancel.setEnabled(true);
        }

        /** A change in a page's text fields, combos or toggle buttons validates the page again. */
        void watch(Container c) {
            for (Component k : c.getComponents()) {
                if (k instanceof JTextComponent) {
                    ((JTextComponent) k).addCaretListener(e -> changed());
                } else if (k instanceof JComboBox) {
                    ((JComboBox) k).addActionListener(e -> changed());
                } else if (k instanceof JToggleButton) {
                    ((JToggleButton) k).addActionListener(e -> changed());
                } else if (k instanceof Container) {
                    watch((Container) k);
                }
            }
        }

        void changed() {
            if (running == null && !done) {
                valid();
            }
        }

        boolean valid() {
            // In this stub the page itself and a null event are always passed, whatever changed;
            // the NetBeans wizard library passes the component that changed and its event.
            String message = pages[index].validateContents(pages[index], null);
            problem.setText(message == null ? " " : message);
            return message == null;
        }

        void finish() {
            if (!valid()) {
                return;
            }
            // This stub fills the settings map from every page only when Finish is pressed; the
            // NetBeans wizard library updates the map as each named component changes.
            for (WizardPage page : pages) {
                WizardPage.collect(page, settings);
            }
            Object r;
            try {
                r = producer.finish(settings);
            } catch (WizardException e) {
                problem.setText(e.getMessage());
                return;
            }
            if (r instanceof DeferredWizardResult) {
                running = (DeferredWizardResult) r;
                prev.setEnabled(false);
                finish.setEnabled(false);
                cancel.setEnabled(running.canAbort);
                title.setText("正在处理...");
                cards.show(center, "progress");
                new Thread(this::work, "wizard-result").start();
            } else {
                conclude(r);
            }
        }

        void work() {
            try {
                running.start(settings, this);
            } catch (RuntimeException e) {
                failed("处理失败: " + e, false);
                return;
            }
            // start() returned without finished() or failed(): it was aborted.
            SwingUtilities.invokeLater(() -> {
                if (!done) {
                    dispose();
                }
            });
        }

        /** Shows a Summary, or closes returning any other result. */
        void conclude(Object r) {
            done = true;
            if (!(r instanceof Summary)) {
                result = r;
                dispose();
                return;
            }
            Summary s = (Summary) r;
            result = s.result;
            end.add(s.content instanceof String[]
                    ? new JScrollPane(new JList((String[]) s.content))
                    : new JScrollPane(new JTextArea(String.valueOf(s.content))), BorderLayout.CENTER);
            title.setText("完成");
            cards.show(center, "end");
            prev.setEnabled(false);
            next.setEnabled(false);
            finish.setEnabled(false);
            cancel.setText("关闭");
            cancel.setEnabled(true);
        }

        void cancel() {
            if (done) {
                dispose();
            } else if (running != null) {
                if (running.canAbort) {
                    running.abort();
                    done = true;
                    dispose();
                }
            } else if (producer.cancel(settings)) {
                dispose();
            }
        }

        @Override
        public void setProgress(String description, int current, int max) {
            SwingUtilities.invokeLater(() -> {
                doing.setText(description);
                bar.setMaximum(max);
                bar.setValue(current);
            });
        }

        @Override
        public void failed(String message, boolean canNavigateBack) {
            SwingUtilities.invokeLater(() -> {
                if (canNavigateBack) {
                    running = null;
                    go(index);
                    problem.setText(message);
                    return;
                }
                conclude(Summary.create(message, null));
                title.setText("失败");
            });
        }

        @Override
        public void finished(Object r) {
            SwingUtilities.invokeLater(() -> conclude(r));
        }
    }
}
