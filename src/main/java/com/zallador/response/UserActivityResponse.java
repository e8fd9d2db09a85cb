/*
 * Parses the info string into one UserActivityModel using Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.UserActivityModel;

import org.json.JSONException;

/**
 * 功能:个人信息
 */

public class UserActivityResponse extends BaseResponse {
    public UserActivityModel model;
    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null or empty input skips parsing and leaves model null, so callers check it first.
        if (!TextUtils.isEmpty(stringInfo)) {
            model = App.getGson().fromJson(stringInfo, UserActivityModel.class);
        }
    }
}
