/*
 * Turns a JSON array string into a list of SystemMsgModel objects with the app's shared Gson
 * instance.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.SystemMsgModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SystemMsgResponse extends BaseResponse {

    private List<SystemMsgModel> systemMsgModelList = new ArrayList<>();

    @Override
    public void parseInfo(String result) throws JSONException {
        // Assigns a new list rather than adding to the old one, so calling parseInfo twice keeps
        // only the second result.
        systemMsgModelList = App.getGson().fromJson(result, new TypeToken<List<SystemMsgModel>>() {
        }.getType());
    }

    public List<SystemMsgModel> getSystemMsgModelList() {
        return systemMsgModelList;
    }
}
