// Stand-in for the obfuscated menu-bar settings class com.jgoodies.a.a.a (not served by any registry).
// It holds the four menu-bar client properties MainMenu reads, as values JGoodies Looks defines.
package com.jgoodies.a.a;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;

public final class a {

    private final Boolean is3D;
    private final HeaderStyle headerStyle;
    private final BorderStyle plasticBorderStyle;
    private final BorderStyle windowsBorderStyle;

    private a(Boolean is3D, HeaderStyle headerStyle, BorderStyle plasticBorderStyle, BorderStyle windowsBorderStyle) {
        this.is3D = is3D;
        this.headerStyle = headerStyle;
        this.plasticBorderStyle = plasticBorderStyle;
        this.windowsBorderStyle = windowsBorderStyle;
    }

    /** Defaults: flat (no 3D), header style BOTH, separator borders. */
    public static a a() {
        return new a(Boolean.FALSE, HeaderStyle.BOTH, BorderStyle.SEPARATOR, BorderStyle.SEPARATOR);
    }

    /** Value for "Plastic.is3D". */
    public Boolean b() {
        return is3D;
    }

    /** Value for "jgoodies.headerStyle". */
    public HeaderStyle c() {
        return headerStyle;
    }

    /** Value for "Plastic.borderStyle". */
    public BorderStyle d() {
        return plasticBorderStyle;
    }

    /** Value for "jgoodies.windows.borderStyle". */
    public BorderStyle e() {
        return windowsBorderStyle;
    }
}
