/*
 * Phone-number check that delegates to PatternUtils.mobilePattern.
 */
package com.dorridex.baselib.utils;

public class StringUtils {

    public static boolean isMobilePhone(String mobile) {
        return PatternUtils.mobilePattern(mobile);
    }
}
