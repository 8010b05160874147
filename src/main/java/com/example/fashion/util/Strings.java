package com.example.fashion.util;

import java.util.Locale;

/**
 * Formats durations given in milliseconds, for play times and countdowns.
 */
public class Strings {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; e.g. 90000 gives "01:30".
     */
    public static String millisToString(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The same duration as words; e.g. 5430000 gives "1小时30分30秒" and 90000 gives "1分30秒".
     */
    public static String millisToText(long millis) {
        long seconds = millis / 1000;
        StringBuilder text = new StringBuilder();
        if (seconds >= 3600) {
            text.append(seconds / 3600).append("小时");
        }
        if (seconds >= 60) {
            text.append(seconds % 3600 / 60).append("分");
        }
        return text.append(seconds % 60).append("秒").toString();
    }
}
