// Part of the OpenSwing stand-in (no such class in the library): reads and writes value-object properties by
// attribute name ("a" or a path "a.b") through java.beans, converting the value to the property's type.
package org.openswing.swing.util.java;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VOProperties {

    private VOProperties() {
    }

    /** A new instance of the named value-object class. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot create " + className + ": " + ex, ex);
        }
    }

    /** A value object's clone() when it has a public one, else the object itself. */
    public static Object copy(Object vo) {
        try {
            return vo.getClass().getMethod("clone").invoke(vo);
        } catch (ReflectiveOperationException ex) {
            return vo;
        }
    }

    /** The property's value; null when a step of the path is null or the property is missing. */
    public static Object get(Object vo, String attribute) {
        Object v = vo;
        for (String name : attribute.split("\\.")) {
            PropertyDescriptor pd = v == null ? null : descriptor(v.getClass(), name);
            if (pd == null || pd.getReadMethod() == null) {
                return null;
            }
            try {
                v = pd.getReadMethod().invoke(v);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot read " + attribute + ": " + ex, ex);
            }
        }
        return v;
    }

    /** Writes the value converted to the property's type; a missing property or path is left alone. */
    public static void set(Object vo, String attribute, Object value) {
        int dot = attribute.lastIndexOf('.');
        Object owner = dot < 0 ? vo : get(vo, attribute.substring(0, dot));
        PropertyDescriptor pd = owner == null ? null : descriptor(owner.getClass(), attribute.substring(dot + 1));
        if (pd == null || pd.getWriteMethod() == null) {
            return;
        }
        Class<?> type = pd.getPropertyType();
        if (value == null && type.isPrimitive()) {
            return;
        }
        try {
            pd.getWriteMethod().invoke(owner, convert(value, type));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot write " + attribute + ": " + ex, ex);
        }
    }

    /** The type of the property, or null. */
    public static Class<?> type(Class<?> voClass, String attribute) {
        Class<?> c = voClass;
        PropertyDescriptor pd = null;
        for (String name : attribute.split("\\.")) {
            pd = c == null ? null : descriptor(c, name);
            c = pd == null ? null : pd.getPropertyType();
        }
        return c;
    }

    private static PropertyDescriptor descriptor(Class<?> c, String name) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
                if (pd.getName().equals(name)) {
                    return pd;
                }
            }
            return null;
        } catch (java.beans.IntrospectionException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Converts between String, the number types, Boolean and the date types. */
    public static Object convert(Object v, Class<?> type) {
        Class<?> t = box(type);
        if (v == null || t.isInstance(v)) {
            return v;
        }
        if (t == String.class) {
            return v instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format((Date) v) : v.toString();
        }
        if (v instanceof String && ((String) v).trim().isEmpty()) {
            return null;
        }
        if (t == Boolean.class) {
            return v instanceof Number ? ((Number) v).intValue() != 0
                    : "true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString().trim());
        }
        if (Number.class.isAssignableFrom(t)) {
            BigDecimal n = v instanceof Boolean ? ((Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO)
                    : new BigDecimal(v.toString().trim());
            if (t == Integer.class) return n.intValueExact();
            if (t == Long.class) return n.longValueExact();
            if (t == Short.class) return n.shortValueExact();
            if (t == Double.class) return n.doubleValue();
            if (t == Float.class) return n.floatValue();
            if (t == BigInteger.class) return n.toBigIntegerExact();
            return n;
        }
        if (Date.class.isAssignableFrom(t)) {
            long time;
            try {
                time = v instanceof Date ? ((Date) v).getTime() : new SimpleDateFormat("yyyy-MM-dd").parse(v.toString()).getTime();
            } catch (java.text.ParseException ex) {
                throw new IllegalArgumentException(ex.getMessage(), ex);
            }
            if (t == java.sql.Date.class) return new java.sql.Date(time);
            if (t == java.sql.Timestamp.class) return new java.sql.Timestamp(time);
            return new Date(time);
        }
        return v;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        return c;
    }
}
