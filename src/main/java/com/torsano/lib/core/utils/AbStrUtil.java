/*
 * Formats a duration in seconds as clock text.
 */
package com.torsano.lib.core.utils;

public class AbStrUtil {

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String secToTime(long seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        // Hours are not wrapped at 24; for example, 90061 seconds give "25:01:01".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
