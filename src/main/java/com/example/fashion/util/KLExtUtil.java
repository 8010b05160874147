package com.example.fashion.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text helpers shared by the screens.
 */
public class KLExtUtil {
    private static final KLExtUtil instance = new KLExtUtil();

    public static KLExtUtil getInstance() {
        return instance;
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * The time, in milliseconds, as text in the given SimpleDateFormat pattern.
     */
    public String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
