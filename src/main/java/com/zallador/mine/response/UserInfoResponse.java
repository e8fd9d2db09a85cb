/*
 * Parses one JSON object into a UserInfoModel with the app's shared Gson instance.
 */
package com.zallador.mine.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.mine.entity.UserInfoModel;

import org.json.JSONException;

public class UserInfoResponse extends BaseResponse {

    private UserInfoModel userInfoModel;

    @Override
    public void parseInfo(String result) throws JSONException {
        // TextUtils.isEmpty is true for null or zero-length input. In that case userInfoModel
        // keeps its previous value, which is null at first.
        if(!TextUtils.isEmpty(result)){
            userInfoModel = App.getGson().fromJson(result,UserInfoModel.class);
        }

    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }
}
