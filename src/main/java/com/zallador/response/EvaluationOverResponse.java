/*
 * Response type that adds no fields; its parseInfo ignores the info string entirely.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;

public class EvaluationOverResponse extends BaseResponse {
    /**
     * 为空不用解析,获取评估状态
     */
    @Override
    public void parseInfo(String stringInfo) throws JSONException {

    }
}
