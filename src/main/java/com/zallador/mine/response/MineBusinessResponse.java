/*
 * Turns a JSON array string into a list of IntermediateBusinessModel objects with the app's shared
 * Gson instance. The same model type is parsed singly in BusinessDetailResponse.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.IntermediateBusinessModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineBusinessResponse extends BaseResponse {

    private List<IntermediateBusinessModel> intermediateBusinessModels = new ArrayList<>();

    @Override
    public void parseInfo(String result) throws JSONException {
        intermediateBusinessModels = App.getGson().fromJson(result, new TypeToken<List<IntermediateBusinessModel>>() {
        }.getType());
    }

    public List<IntermediateBusinessModel> getIntermediateBusinessModels() {
        // Returns the stored list itself, not a copy.
        return intermediateBusinessModels;
    }
}
