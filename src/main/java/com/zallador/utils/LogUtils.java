package com.zallador.utils;

import android.util.Log;

/**
 * Wrappers over android.util.Log that only log while LOGDEBUG is true. The forms without a tag use
 * "zallador"; w exists only with a tag.
 */
public class LogUtils {
    private static final String TAG = "zallador";
    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (LOGDEBUG)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (LOGDEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (LOGDEBUG)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (LOGDEBUG)
            Log.v(TAG, msg);
    }

    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg) {
        if (LOGDEBUG)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LOGDEBUG)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOGDEBUG)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (LOGDEBUG)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LOGDEBUG)
            Log.w(tag, msg);
    }

    //以下是判断是否进入调试模式，如果不是进入调试模式，上面的函数就不会起作用了
    private static boolean LOGDEBUG = true;

}
