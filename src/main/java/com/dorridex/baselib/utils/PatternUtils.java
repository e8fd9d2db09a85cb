/*
 * Input checks for phone numbers and passwords. The toast variants show a distinct message for an
 * empty value and for a bad format.
 */
package com.dorridex.baselib.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class PatternUtils {

    public static boolean mobilePattern(String mobile) {
        // Requires exactly 11 digits with a leading 1; null fails instead of throwing.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    public static boolean mobilePattern(ToastUtils toast, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toast.show("请输入手机号");
            return false;
        }
        if (!mobilePattern(mobile)) {
            toast.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 密码6-16位
     */
    public static boolean passwordPattern(ToastUtils toast, String password) {
        if (TextUtils.isEmpty(password)) {
            toast.show("请输入密码");
            return false;
        }
        // Length counts chars and is inclusive at both ends: 6 and 16 pass, 5 and 17 fail.
        if (password.length() < 6 || password.length() > 16) {
            toast.show("密码长度为6-16位");
            return false;
        }
        return true;
    }
}
