/*
 * Named fetch kinds form a closed set of constants, and equality compares their names. The
 * constructor is private, so the three constants here are the only instances the shown code makes.
 */
package com.brametro.melon.types;

public class FetchType {

    public static final FetchType DEFAULT_TYPE = new FetchType("Default");

    public static final FetchType LOAD_MORE = new FetchType("LoadMore");

    /** A fetch that keeps what is cached (AbsFetcherPopup's load-more). */
    public static final FetchType NONE = new FetchType("None");

    private final String name;

    private FetchType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) 
            return false;
        
        if (object == this) 
            return true;

        if (!(object instanceof FetchType)) {
            return false;
        }

        FetchType ft = (FetchType) object;
        // A null name on the other object counts as unequal; otherwise the names are compared with
        // String.equals.
        if (ft.name == null || !ft.name.equals(this.name)) {
            return false;
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        // 527 is 17 * 31, so this is the usual 17-seeded hash over the single name field.
        return 527 + (name != null ? name.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("FetchType {").append(name).append("}");
        return sbuf.toString();
    }
}
