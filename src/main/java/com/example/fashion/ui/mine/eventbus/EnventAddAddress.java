/*
 * Event type with no fields or methods, so an instance carries only its class.
 */
package com.example.fashion.ui.mine.eventbus;

public class EnventAddAddress {

}
