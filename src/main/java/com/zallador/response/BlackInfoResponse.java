/*
 * Parses the info string into one BlackInfoModel using Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.BlackInfoModel;

import org.json.JSONException;

/**
 * 功能: 黑名单信息
 */

public class BlackInfoResponse extends BaseResponse {
    public BlackInfoModel model;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null or empty input skips parsing and leaves model null, so callers must check it before
        // use.
        if (!TextUtils.isEmpty(stringInfo)) {
            model = App.getGson().fromJson(stringInfo, BlackInfoModel.class);
        }
    }
}
