/*
 * Parses the info string into one IndexModel with Gson.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.IndexModel;

import org.json.JSONException;

/**
 * 功能:首页
 */

public class GetHomeResponse extends BaseResponse {

    public IndexModel indexModel;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {

        // There is no empty check: for null or empty text Gson returns null, so indexModel can be
        // null.
        indexModel = App.getGson().fromJson(stringInfo, IndexModel.class);

    }
}
