/*
 * Adds no fields and leaves parseInfo empty, so the info string is discarded.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;

/**
 * 功能: 评估  领取分享
 */

public class EvaluationShareResponse extends BaseResponse {

    @Override
    public void parseInfo(String stringInfo) throws JSONException {

    }
}
