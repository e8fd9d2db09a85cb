/*
 * Reads each login field by its key with org.json instead of Gson, so the field names here need
 * not match the JSON keys.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

    public String userToken;
    public String nickname;
    public String userId;
    public String mobile;
    public long expireTime;
    public String avatar_url;
    /**
     * user_type : 2
     * sign_status : 1
     */

    public String user_type;
    public String sign_status;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // new JSONObject throws JSONException on text that is not a JSON object, such as an empty
        // string, and that exception leaves parseInfo.
        JSONObject object = new JSONObject(stringInfo);
        // optString returns "" for a missing key, so absent string fields are empty rather than
        // null.
        userToken = object.optString("userToken");
        userId = object.optString("userId");
        // optLong returns 0 when the key is missing or not numeric, so an expireTime of 0 covers
        // both cases.
        expireTime = object.optLong("expireTime");
        nickname = object.optString("nickname");
        mobile = object.optString("mobile");
        avatar_url = object.optString("avatar_url");
        user_type = object.optString("user_type");
        sign_status = object.optString("sign_status");

    }
}
