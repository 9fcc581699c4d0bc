/*
 * A single-method test on a value, answering true or false.
 */
package com.brametro.melon.utils;

public interface Predicate<T> {
    boolean test(T t);
}
