package com.brametro.melon.types;

/**
 * One choice of a filter or sort list, shown by its title.
 */
public class FilterItem {
    public String title;
}
