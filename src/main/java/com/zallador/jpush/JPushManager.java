package com.zallador.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zallador.app.App;
import com.zallador.utils.SharedPreferencesUtils;

/**
 * Binds the push alias (the login phone) to this device; an empty alias clears it.
 */
public class JPushManager {

    private static final int SEQUENCE = 1;

    public void setAlias(String alias) {
        Context context = App.getmContext();
        JPushInterface.setAlias(context, SEQUENCE, alias);
        SharedPreferencesUtils.set(context, SharedPreferencesUtils.SpEnum.hasSetAlias, !TextUtils.isEmpty(alias));
    }
}
