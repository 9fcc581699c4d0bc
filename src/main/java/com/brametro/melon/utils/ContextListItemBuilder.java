/*
 * Collects ContextItemInfo entries in insertion order through a chainable add that drops nulls,
 * then hands the list out and allows lookup by item type.
 */
package com.brametro.melon.utils;

import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;

import java.util.ArrayList;

public class ContextListItemBuilder {

    private ArrayList<ContextItemInfo> items = new ArrayList<ContextItemInfo>();

    public static ContextListItemBuilder newInstance() {
        return new ContextListItemBuilder();
    }

    public ContextListItemBuilder() {
    }

    public ContextListItemBuilder add(ContextItemInfo item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    /**
     * Returns the internal list itself, so a later add or clear on this builder changes the list
     * the caller already holds.
     */
    public ArrayList<ContextItemInfo> build() {
        return this.items;
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Linear scan that returns the first entry of that type, so with duplicates the one added
     * first wins, and null when none match.
     */
    public ContextItemInfo get(ContextItemType type) {
        for (ContextItemInfo item : items) {
            if (item.itemType.equals(type)) {
                return item;
            }
        }
        return null;
    }

    public int getCount() {
        return items.size();
    }
}
