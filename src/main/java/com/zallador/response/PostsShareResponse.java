/*
 * Adds no fields; parseInfo discards the info string.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;

public class PostsShareResponse extends BaseResponse {

    @Override
    public void parseInfo(String stringInfo) throws JSONException {

    }
}
