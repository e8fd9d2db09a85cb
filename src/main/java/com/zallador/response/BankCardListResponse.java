/*
 * Reads the info string as one BankCardListModel object via Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.BankCardListModel;

import org.json.JSONException;

public class BankCardListResponse extends BaseResponse {
    public BankCardListModel bankCardListModel;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // An empty-array answer leaves bankCardListModel null. A non-empty array still reaches
        // Gson, which expects an object here and throws.
        if (!TextUtils.isEmpty(stringInfo) && !stringInfo.equals("[]")) {
            bankCardListModel = App.getGson().fromJson(stringInfo, BankCardListModel.class);
        }
    }
}
