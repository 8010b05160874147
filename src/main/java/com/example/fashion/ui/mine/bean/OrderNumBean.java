/*
 * Serializable class with no fields, so it carries no data itself.
 */
package com.example.fashion.ui.mine.bean;

import java.io.Serializable;

public class OrderNumBean implements Serializable {

}
