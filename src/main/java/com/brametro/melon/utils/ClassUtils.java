/*
 * Null-tolerant helpers for equality, collection emptiness and size, and short debug names for
 * classes and objects.
 */
package com.brametro.melon.utils;

import java.util.Collection;

public class ClassUtils {

    private ClassUtils() { }

    /**
     * Two nulls are equal through the identity check, and when only one side is null the other
     * side's equals decides.
     */
    public static boolean equals(Object o1, Object o2) {
        if(o1 == o2) {
            return true;
        }
        if(o1 != null) {
            return o1.equals(o2);
        }
        else if(o2 != null) {
            return o2.equals(o1);
        }
        return false;
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String shortName(final Class<?> cls) {
        return (cls != null) ? cls.getSimpleName() : null;
    }

    public static String shortName(final Object obj) {
        // Produces the simple class name and the decimal hash code, e.g. "String@12345".
        return (obj != null) ? (shortName(obj.getClass()) + '@' + obj.hashCode()) : null;
    }

    public static int size(Collection<?> collection) {
        return (collection != null) ? collection.size() : 0;
    }
}
