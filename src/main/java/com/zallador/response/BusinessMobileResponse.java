/*
 * Converts the info string into a list of BusinessPhoneModel with Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.BusinessPhoneModel;

import java.util.List;

import org.json.JSONException;

public class BusinessMobileResponse extends BaseResponse {
    public List<BusinessPhoneModel> list;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // An empty string, null or "[]" skips parsing, so list stays null; callers must null-check
        // before iterating.
        if (!TextUtils.isEmpty(stringInfo) && !stringInfo.equals("[]")) {
            // The TypeToken carries the generic element type that Gson needs to build
            // BusinessPhoneModel objects.
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<BusinessPhoneModel>>() {
            }.getType());
        }
    }
}
