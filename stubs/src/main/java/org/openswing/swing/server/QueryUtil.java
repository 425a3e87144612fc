// Stand-in for OpenSwing's QueryUtil: completes a query with the grid's filters and sort order.
package org.openswing.swing.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class QueryUtil {

    private static final Pattern WHERE = Pattern.compile("(?is).*\\bwhere\\b.*");

    private QueryUtil() {
    }

    /**
     * Appends one condition per filtered column (WHERE, or AND if baseSQL already has a WHERE) and then
     * ORDER BY the sorted columns. A filter value means "column = value" (null means IS NULL); the value is
     * added to {@code values} and written as ?n, n being its 1-based position there (plain ? when
     * isJPAsyntax is false), so the parameters already in the list keep their numbers. Its attribute is
     * added to {@code attrNames} alongside. Columns are named through attributesMapping (the attribute
     * itself when unmapped); sortedVersusColumns holds "ASC" or "DESC".
     */
    public static String getSql(UserSessionParameters userSessionPars, String baseSQL, ArrayList attrNames,
            ArrayList values, Map filteredColumns, ArrayList sortedColumns, ArrayList sortedVersusColumns,
            Map attributesMapping, boolean isJPAsyntax) {
        StringBuilder sql = new StringBuilder(baseSQL.trim());
        boolean hasWhere = WHERE.matcher(baseSQL).matches();
        if (filteredColumns != null) {
            for (Iterator it = filteredColumns.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                sql.append(hasWhere ? " AND " : " WHERE ").append(column(attributesMapping, e.getKey()));
                hasWhere = true;
                if (e.getValue() == null) {
                    sql.append(" IS NULL");
                } else {
                    values.add(e.getValue());
                    attrNames.add(e.getKey());
                    sql.append(" = ?").append(isJPAsyntax ? String.valueOf(values.size()) : "");
                }
            }
        }
        for (int i = 0; sortedColumns != null && i < sortedColumns.size(); i++) {
            String versus = i < sortedVersusColumns.size() ? String.valueOf(sortedVersusColumns.get(i)) : "ASC";
            sql.append(i == 0 ? " ORDER BY " : ", ").append(column(attributesMapping, sortedColumns.get(i)))
                    .append("DESC".equalsIgnoreCase(versus) ? " DESC" : " ASC");
        }
        return sql.toString();
    }

    private static Object column(Map attributesMapping, Object attribute) {
        Object col = attributesMapping == null ? null : attributesMapping.get(attribute);
        return col == null ? attribute : col;
    }
}
