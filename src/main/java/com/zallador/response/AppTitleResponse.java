/*
 * Parses the info string into a single AppTitleModel with Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.AppTitleModel;

import org.json.JSONException;

public class AppTitleResponse extends BaseResponse {
    public AppTitleModel model;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null or empty input leaves model null. Malformed JSON makes Gson throw its own unchecked
        // exception, not JSONException.
        if (!TextUtils.isEmpty(stringInfo)) {
            model = App.getGson().fromJson(stringInfo, AppTitleModel.class);
        }

    }
}
