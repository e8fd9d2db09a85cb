/*
 * Parses a single JSON object into one ApplyChannelModel with the app's shared Gson instance and
 * exposes it through a getter.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.mine.entity.ApplyChannelModel;

import org.json.JSONException;

/**
 * @Function:  申请详情 实体
 */
public class ApplyDetailResponse extends BaseResponse {

    /**
     * Null until parseInfo has run.
     */
    private ApplyChannelModel applyChannelModel;

    @Override
    public void parseInfo(String result) throws JSONException {
        applyChannelModel = App.getGson().fromJson(result,ApplyChannelModel.class);
    }

    public ApplyChannelModel getApplyChannelModel() {
        return applyChannelModel;
    }
}
