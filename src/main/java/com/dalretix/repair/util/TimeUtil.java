/*
 * Formats the current time, and parses formatted text to epoch milliseconds, both in the default
 * locale.
 */
package com.dalretix.repair.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time in the given format, e.g. "yyyy-MM-dd".
     */
    public static String getCurrentTime(String format) {
        // Creates a new SimpleDateFormat on each call, since instances are not meant to be shared
        // across threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * Parses text in the given format to milliseconds; 0 for null or unparsable text.
     */
    public static long tranFormatTime2(String text, String format) {
        if (text == null || format == null) {
            return 0;
        }
        try {
            // An invalid pattern also throws and gives 0.
            Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
