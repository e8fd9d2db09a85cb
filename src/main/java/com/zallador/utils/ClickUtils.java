/*
 * Reports whether a stored user id or token is missing, and can then open the login screen from
 * the given context.
 */
package com.zallador.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallador.activity.LoginActivity;
import com.zallador.app.App;

public class ClickUtils {


    /**
     * 判断是否登录,未登录要跳转至登录页面
     * @param mContext
     * @param isIntent 是否要跳转至登录页面
     * @return
     */
    public static boolean isNoLogin(Context mContext,boolean isIntent){
        boolean isNoLogin = false;
        // A null or empty value from either getter counts as logged out; the result is false only
        // when both are set.
        if (TextUtils.isEmpty(App.getUid()) || TextUtils.isEmpty(App.getToken())) {
            isNoLogin = true;
            if (isIntent){
                Intent loginActivityIntent = new Intent();
                loginActivityIntent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(loginActivityIntent);
            }
        }
        return isNoLogin;
    }
}
