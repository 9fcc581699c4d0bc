/*
 * Builds a debug string by reflection: toStringFields writes the simple class name and a brace,
 * then appendFields climbs to the topmost superclass below Object and, on the way back down,
 * appends each non-static, non-synthetic field as name=value.
 */
package com.brametro.melon.net.v4x.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * toString() for the protocol's data classes: the class name and every instance field, the superclasses' first.
 */
public class ToStringUtil {

    private ToStringUtil() {
    }

    public static String toStringFields(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append(" {");
        appendFields(sb, obj, obj.getClass());
        return sb.append('}').toString();
    }

    private static void appendFields(StringBuilder sb, Object obj, Class<?> clazz) {
        // Ends the climb; Object has no fields to show.
        if (clazz == null || clazz == Object.class) {
            return;
        }
        appendFields(sb, obj, clazz.getSuperclass());
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Only the first field directly follows the opening brace, so it gets no separator.
            if (sb.charAt(sb.length() - 1) != '{') {
                sb.append(", ");
            }
            sb.append(field.getName()).append('=');
            try {
                // Private fields need this; a field that cannot be opened or read shows as '?',
                // and a null value prints as null.
                field.setAccessible(true);
                sb.append(field.get(obj));
            } catch (Exception e) {
                sb.append('?');
            }
        }
    }
}
