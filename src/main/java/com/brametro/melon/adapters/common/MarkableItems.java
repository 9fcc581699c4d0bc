/*
 * Declares per-position marking of list items: one weak mark, marking single items or all items, a
 * marked-mode switch, and queries for the marked count and the marked positions.
 */
package com.brametro.melon.adapters.common;

import java.util.List;

public interface MarkableItems {
    public int getWeakMarked();

    public void setWeakMarked(int position);

    public boolean isMarked(int position);

    public void setMarked(int position, boolean marked);

    public void setMarkedAll();

    public void setUnmarkedAll();

    public void setMarkedMode(boolean markedMode);

    public boolean isMarkedMode();

    public int getMarkedCount();

    public List<Integer> getMarkedItems();
}
