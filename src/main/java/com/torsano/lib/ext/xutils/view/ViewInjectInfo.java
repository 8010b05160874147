/*
 * Value pair of an injected value and a parent id, with equals and hashCode defined over both
 * fields so instances can act as hash keys or set members.
 */
package com.torsano.lib.ext.xutils.view;

public class ViewInjectInfo {
    /**
     * Both fields are public and mutable; changing either after the instance is used as a hash key
     * changes its hash.
     */
    public int parentId;
    public Object value;

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof ViewInjectInfo)){
            return false;
        }
        ViewInjectInfo that = (ViewInjectInfo) o;
        if (parentId != that.parentId) {
            return false;
        }
        // A null value equals only another null value with the same parentId.
        return value == null ? that.value == null : value.equals(that.value);
    }

    @Override
    public int hashCode() {
        int result = value == null ? 0 : value.hashCode();
        // Combines with factor 31; for example a value hash of 2 and parentId 3 gives 31*2+3 = 65.
        result = 31*result+parentId;
        return result;
    }
}
