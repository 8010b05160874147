/*
 * Stand-in for the card-scale library's scroll helper (no registry serves it). The app only
 * declares a field of this type and never uses it, so it has no members.
 */
package com.view.jameson.library;

public class CardScaleHelper {
}
