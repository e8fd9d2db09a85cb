/*
 * Holds process-wide state for the app. onCreate stores the application context and initializes
 * the image picker, MobSDK and JPush. After that, the static accessors can read SharedPreferences
 * through that context. The user id and token are cached in static fields and loaded from the
 * stored login values whenever they are empty. isLogin is derived from the id alone.
 */
package com.zallador.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.zallador.R;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.imageselectcache.SelectImageLoader;
import com.mob.MobSDK;

public class App extends Application {
    private static Context mContext;
    /**
     * Empty means not loaded yet. getUid then rereads the stored LoginId value.
     */
    private static String uid= "";
    private static String token= "";
    private static Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before getUid or getToken run, because both pass this context to
        // SharedPreferencesUtils.
        mContext = this;
        SImagePicker.init(new PickerConfig.Builder()
                        .setAppContext(this)
                .setImageLoader(new SelectImageLoader())
                        .setToolbaseColor(getResources().getColor(R.color.main_color))//改变标题栏底色
                        .build()
        );
        MobSDK.init(this);


        // Debug mode is switched on before init, so it covers JPush's own startup.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * One Gson instance is created on the first call, and every later call returns that same
     * instance.
     */
    public static Gson getGson() {
        if (gson==null) {
            gson = new Gson();
        }
        return gson;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static String getUid() {

        // An empty cache triggers a read on each call, so a user with no stored id costs a
        // preferences lookup every time.
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharedPreferencesUtils.get(mContext, SharedPreferencesUtils.SpEnum.LoginId, "");
        }
        // Normalizes a null read to an empty string, so callers always get a non-null string.
        if (uid == null) {
            setUid("");
        }
        return uid;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = (String) SharedPreferencesUtils.get(mContext, SharedPreferencesUtils.SpEnum.LoginToken, "");
        }
        if (token == null) {
            setToken("");
        }

        return token;
    }

    public static void setUid(String uid){
        App.uid = uid;
    }

    public static void setToken(String token){
        App.token = token;
    }

    /**
     * Depends only on the id. A stored token with no id still counts as logged out.
     */
    public static boolean isLogin(){
        return !TextUtils.isEmpty(getUid());
    }

    /**
     * Resets only the in-memory copies. The stored LoginId and LoginToken are untouched, so the
     * next getUid or getToken loads them again.
     */
    public static void clear() {
        uid = "";
        token = "";
    }
}
