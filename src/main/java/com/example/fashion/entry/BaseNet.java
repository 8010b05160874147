/*
 * Base for response beans: subclasses clean up null text fields and copy another bean's values.
 */
package com.example.fashion.entry;

public abstract class BaseNet {

    public abstract void dealNull();

    public abstract void set(Object bean);

    public boolean isEmpty(String str) {
        // The literal text "null" counts as empty in any letter case.
        return str == null || str.equalsIgnoreCase("null");
    }

    public boolean isEmpty(Object object) {
        return object == null;
    }

    public String dealNull(String str) {
        return isEmpty(str) ? "" : str;
    }
}
