/*
 * An empty class with no fields or methods, usable only as a marker type.
 */
package com.example.fashion.ui.order.event;

public class EventDeleteOrder {
}
