/*
 * Converts the info string into a list of ToolModel with Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.ToolModel;

import java.util.List;

import org.json.JSONException;

/**
 * 功能:更多分类数据
 */

public class UtilListResponse extends BaseResponse {
    public List<ToolModel> list;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" leaves list null. The TypeToken below makes Gson build
        // ToolModel entries rather than maps.
        if (!TextUtils.isEmpty(stringInfo) && !stringInfo.equals("[]")) {
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<ToolModel>>() {
            }.getType());
        }
    }
}
