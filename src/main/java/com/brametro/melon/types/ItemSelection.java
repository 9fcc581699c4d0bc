/*
 * Mutable selection state made of two flags and a list of selected Integer items, with one shared
 * static instance.
 */
package com.brametro.melon.types;

import java.util.ArrayList;
import java.util.List;

public class ItemSelection {

    public boolean modified = false;

    public boolean defaultSelected = true;

    public List<Integer> selectedItems = new ArrayList<Integer>();

    public static final ItemSelection INSTANCE = new ItemSelection();
}
