// Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard, not served by any registry):
// what the wizard shows on its last screen (lines or a text), and the result it returns after.
package org.netbeans.spi.wizard;

public final class Summary {

    /** A String[] (one line each) or a String. */
    final Object content;
    final Object result;

    private Summary(Object content, Object result) {
        this.content = content;
        this.result = result;
    }

    public static Summary create(String[] items, Object result) {
        return new Summary(items, result);
    }

    public static Summary create(String text, Object result) {
        return new Summary(text, result);
    }

    /** The text shown: the lines one per line, or the text. */
    @Override
    public String toString() {
        return content instanceof String[] ? String.join("\n", (String[]) content) : String.valueOf(content);
    }
}
