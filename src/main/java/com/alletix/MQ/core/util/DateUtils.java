/*
 * Formats the current date in the default time zone; Locale.US keeps the digits ASCII.
 */
package com.alletix.MQ.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today as yyyy-MM-dd, e.g. 2015-06-01.
     */
    public static String formatToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
