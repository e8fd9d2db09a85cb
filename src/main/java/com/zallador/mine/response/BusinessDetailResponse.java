/*
 * Parses one JSON object into an IntermediateBusinessModel with the app's shared Gson instance.
 * getBusinessModel returns it, or null before parseInfo runs.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.mine.entity.IntermediateBusinessModel;

import org.json.JSONException;

/**
 * @Function: 中介业务 详情 实体
 */
public class BusinessDetailResponse extends BaseResponse {

    private IntermediateBusinessModel intermediateBusinessModel;

    @Override
    public void parseInfo(String result) throws JSONException {
        // A plain Class argument is enough here because the target type is not generic.
        intermediateBusinessModel = App.getGson().fromJson(result, IntermediateBusinessModel.class);
    }

    public IntermediateBusinessModel getBusinessModel(){
        return intermediateBusinessModel;
    }

}
