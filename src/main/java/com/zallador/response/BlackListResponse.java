/*
 * Converts the info string into a list of BlacklistModel through Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.BlacklistModel;

import java.util.List;

import org.json.JSONException;

/**
 * 功能:黑名单数据
 */

public class BlackListResponse extends BaseResponse {
    public List<BlacklistModel> list;
    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" leaves list null rather than an empty list.
        if (!TextUtils.isEmpty(stringInfo)&&!stringInfo.equals("[]")) {
            // The anonymous TypeToken subclass keeps the List<BlacklistModel> element type at
            // runtime, so Gson builds BlacklistModel entries instead of maps.
            list = App.getGson().fromJson(stringInfo,new TypeToken<List<BlacklistModel>>() {

            }.getType());
        }
    }
}
