/*
 * Reads the registration answer's four string fields by key with org.json.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse extends BaseResponse {

    public String userToken;
    public String nickName;
    public String userId;
    public String mobile;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Text that is not a JSON object throws JSONException; missing keys give empty strings
        // through optString.
        JSONObject object = new JSONObject(stringInfo);
        userToken = object.optString("userToken");
        userId = object.optString("userId");
        // The field is nickName, but the lookup uses the lowercase key "nickname"; the key string
        // decides what is read.
        nickName = object.optString("nickname");
        mobile = object.optString("mobile");
    }
}
