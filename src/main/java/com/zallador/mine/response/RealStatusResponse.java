/*
 * Parses one JSON object into a RealStatusModel with the app's shared Gson instance and exposes it
 * through a getter.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.mine.entity.RealStatusModel;

import org.json.JSONException;

/**
 * @Function: 验证实体
 */
public class RealStatusResponse extends BaseResponse {

    /**
     * Stays null until parseInfo runs.
     */
    private RealStatusModel realStatusModel;

    @Override
    public void parseInfo(String result) throws JSONException {
        realStatusModel = App.getGson().fromJson(result,RealStatusModel.class);
    }

    public RealStatusModel getRealStatusModel() {
        return realStatusModel;
    }
}
