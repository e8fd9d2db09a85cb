/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.dorridex.baselib.utils;

public class DateUtils {

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
