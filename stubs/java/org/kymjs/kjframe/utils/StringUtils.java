/*
 * Stand-in for KJFrame's StringUtils: text to int, 0 when it is not a number.
 */
package org.kymjs.kjframe.utils;

public class StringUtils {

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
