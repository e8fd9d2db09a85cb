// Stand-in for JPush's JPushInterface (cn.jpush.android.api), not served by any registry.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * No push service: init and the alias are kept in the SharedPreferences file "jpush"
 * (keys "inited" and "alias"); an empty alias removes it.
 */
public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).apply();
        log("init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (TextUtils.isEmpty(alias)) {
            editor.remove("alias");
        } else {
            editor.putString("alias", alias);
        }
        editor.apply();
        log("setAlias sequence=" + sequence + " alias=" + alias);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
