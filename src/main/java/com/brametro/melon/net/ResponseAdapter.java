package com.brametro.melon.net;

import java.util.Collection;

/**
 * A list response: its items, whether more pages follow, and its menu id.
 */
public interface ResponseAdapter<T> {
    Collection<T> getItems();

    boolean hasMore();

    String getMenuId();
}
