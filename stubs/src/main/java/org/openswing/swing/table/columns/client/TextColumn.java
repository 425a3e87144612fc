// Stand-in for OpenSwing's TextColumn: a String attribute.
package org.openswing.swing.table.columns.client;

public class TextColumn extends Column {
}
