/*
 * Reads only the user_type and sign_status keys with org.json, the same two that LoginResponse
 * also reads.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTypeResponse extends BaseResponse {

    /**
     * user_type : 2
     * sign_status : 1
     */

    public String user_type;
    public String sign_status;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Text that is not a JSON object throws JSONException; a missing key yields "" through
        // optString.
        JSONObject object = new JSONObject(stringInfo);
        user_type = object.optString("user_type");
        sign_status = object.optString("sign_status");
    }
}
