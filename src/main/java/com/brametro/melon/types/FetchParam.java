/*
 * An immutable fetch key made of two ints and an object, with value equality so that equal params
 * hash alike. getCurPage and getCurPagePrevPart derive new params that keep the same objParam.
 */
package com.brametro.melon.types;

public class FetchParam {

    /**
     * This uses -1 for both ints and no object. Its hashCode works out as 31 + (-1) = 30, then 31
     * * 30 - 1 = 929, then 31 * 929 + 0 = 28799.
     */
    public static final FetchParam DEFAULT = new FetchParam(-1, -1, null);

    public final int intParam;
    public final int intParam2;
    /**
     * The field is final, but the referenced object's own state is not frozen; changing that state
     * alters equals and hashCode.
     */
    public final Object objParam;

    public FetchParam(int intParam, int intParam2, Object objParam) {
        super();
        this.intParam = intParam;
        this.intParam2 = intParam2;
        this.objParam = objParam;
    }

    @Override
    public boolean equals(Object object) {
        // The same object skips all the checks and falls through to true.
        if (object != this) {
            if (!(object instanceof FetchParam)) {
                return false;
            }
            FetchParam fp = (FetchParam) object;

            if (this.intParam != fp.intParam) {
                return false;
            }
            if (this.intParam2 != fp.intParam2) {
                return false;
            }

            // The objParam comparison is null-safe: two nulls are equal, and one null against a
            // non-null is not.
            if (objParam == null) {
                if (fp.objParam != null) {
                    return false;
                }
            } else if (!objParam.equals(fp.objParam)) {
                return false;
            }
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        int result = 31;
        
        result += intParam;
        result = 31 * result + intParam2;
        result = 31 * result + (objParam == null ? 0 : objParam.hashCode());
        
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("FetchParam [intParam=").append(intParam).append(", intParam2=").append(intParam2).append(", objParam=").append(objParam).append("]");
        return sbuf.toString();
    }
    

    /**
     * The param of a fetch of page {@code page} (intParam); intParam2 is 1 for the whole page,
     * 0 for only its part before what is shown. objParam is kept.
     */
    public FetchParam getCurPage(int page, boolean wholePage) {
        return new FetchParam(page, wholePage ? 1 : 0, objParam);
    }

    /** The part of this param's page (intParam) before what is shown. */
    public FetchParam getCurPagePrevPart() {
        // For example, a param of (3, 1, x) yields (3, 0, x).
        return getCurPage(intParam, false);
    }

}
