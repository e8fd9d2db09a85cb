/*
 * Parses the info string into one VersionModel with Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.VersionModel;

import org.json.JSONException;

/**
 * 功能:获取最新版本号
 */

public class VersionResponse extends BaseResponse {
    public VersionModel model;
    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null or empty input skips parsing, leaving model null; callers must null-check before
        // reading it.
        if (!TextUtils.isEmpty(stringInfo)) {
            model = App.getGson().fromJson(stringInfo, VersionModel.class);
        }
    }
}
