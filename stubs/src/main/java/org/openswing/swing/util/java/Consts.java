// Stand-in for OpenSwing's Consts: the modes of grids and forms and the sort orders.
package org.openswing.swing.util.java;

public final class Consts {

    public static final int READONLY = 0;
    public static final int INSERT = 1;
    public static final int EDIT = 2;

    public static final String ASC_SORTED = "ASC";
    public static final String DESC_SORTED = "DESC";

    private Consts() {
    }
}
