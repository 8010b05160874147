/*
 * Declares a one-method callback, superPermission, that implementers supply and callers invoke.
 */
package com.example.fashion.permission;

public interface CheckPermistionListener {
    void superPermission();
}
