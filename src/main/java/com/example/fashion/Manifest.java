/*
 * Holds the app's custom permission name strings as constants inside a nested permission class.
 */
package com.example.fashion;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.fashion.permission.C2D_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.example.fashion.permission.MIPUSH_RECEIVE";
    }
}
