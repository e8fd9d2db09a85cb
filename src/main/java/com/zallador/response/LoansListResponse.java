/*
 * Parses the info string into one LoansModel with Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.LoansModel;

import org.json.JSONException;

/**
 * 功能:贷款信息的response
 */

public class LoansListResponse extends BaseResponse {
    public LoansModel model;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null or empty input leaves model null, so LoansModel's getter defaults never apply;
        // callers must null-check model first.
        if (!TextUtils.isEmpty(stringInfo)) {
            model = App.getGson().fromJson(stringInfo, LoansModel.class);
        }
    }
}
