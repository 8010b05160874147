/*
 * Empty class with no fields or methods.
 */
package com.example.fashion.base;

public class IntDataBean {
}
