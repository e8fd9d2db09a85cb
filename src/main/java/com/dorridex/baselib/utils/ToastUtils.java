/*
 * Short-toast helper. The constructor keeps only the application context, so an instance created
 * by an activity never holds that activity.
 */
package com.dorridex.baselib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private Context context;

    public ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
