package com.brametro.melon.types;

/**
 * One choice of a filter or sort list, shown by its title.
 */
public class FilterItem {
    public String title;
    /** The label some lists give in place of the title. */
    public String text;
    public String name;
    /** The code a request is sent with (a sort or filter code). */
    public String code;
    /** The value a request is built from (e.g. a month). */
    public String value;

    /** The label shown: the title, else the text, else the name. */
    public String getLabel() {
        return title != null ? title : (text != null ? text : name);
    }
}
