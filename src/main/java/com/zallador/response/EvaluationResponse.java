/*
 * Converts the info string into a list of EvaluationModel using Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.EvaluationModel;

import java.util.List;

import org.json.JSONException;

/**
 * 功能:我的评估
 */

public class EvaluationResponse extends BaseResponse {
    public List<EvaluationModel> list;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" skips parsing, leaving list null, so callers must not assume
        // an empty list.
        if (!TextUtils.isEmpty(stringInfo) && !stringInfo.equals("[]")) {
            // The TypeToken keeps the EvaluationModel element type so Gson creates typed entries.
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<EvaluationModel>>() {
            }.getType());
        }
    }
}
