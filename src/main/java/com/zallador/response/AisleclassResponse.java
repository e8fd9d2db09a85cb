/*
 * Turns the info string into a list of AisleclassModel using Gson with a TypeToken.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.AisleclassModel;

import java.util.List;

import org.json.JSONException;

public class AisleclassResponse extends BaseResponse {
    public List<AisleclassModel> list;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" skips parsing and leaves list null, not empty. A spaced form
        // such as "[ ]" still reaches Gson and yields an empty list.
        if (!TextUtils.isEmpty(stringInfo)&&!stringInfo.equals("[]")) {
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<AisleclassModel>>() {
            }.getType());
        }

    }
}
