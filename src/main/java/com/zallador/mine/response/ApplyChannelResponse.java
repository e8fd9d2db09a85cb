/*
 * Turns a JSON array string into a list of ApplyChannelModel objects with the app's shared Gson
 * instance. The list starts empty until parseInfo runs.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.ApplyChannelModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ApplyChannelResponse extends BaseResponse {

    private List<ApplyChannelModel> applyChannelModelList = new ArrayList<>();

    @Override
    public void parseInfo(String result) throws JSONException {
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds
        // ApplyChannelModel items.
        applyChannelModelList = App.getGson().fromJson(result, new TypeToken<List<ApplyChannelModel>>() {
        }.getType());
    }

    public List<ApplyChannelModel> getApplyChannelModelList() {
        return applyChannelModelList;
    }
}
