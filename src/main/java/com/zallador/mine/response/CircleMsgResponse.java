/*
 * Turns a JSON array string into a list of CircleMsgModel objects with the app's shared Gson
 * instance.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.CircleMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleMsgResponse extends BaseResponse {

    /**
     * Starts as an empty list, so the getter returns a non-null list if parseInfo is never called.
     */
    private List<CircleMsgModel> circleMsgModels = new ArrayList<>();

    @Override
    public void parseInfo(String result) throws JSONException {
        circleMsgModels = App.getGson().fromJson(result, new TypeToken<List<CircleMsgModel>>() {
        }.getType());
    }

    public List<CircleMsgModel> getCircleMsgModels() {
        return circleMsgModels;
    }
}
