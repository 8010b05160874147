/*
 * Declares an empty public type with no fields, methods or behaviour.
 */
package com.example.fashion.net;

public class ww {
}
