/*
 * Converts the info string into a list of PostsModel through Gson.
 */
package com.zallador.response;

import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.model.PostsModel;

import java.util.List;

import org.json.JSONException;

/**
 * 功能:福利圈列表
 */

public class PostsListResponse extends BaseResponse {
    public List<PostsModel> list;
    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" leaves list null. UserPostsListResponse applies the same
        // guard to the same element type.
        if (!TextUtils.isEmpty(stringInfo)&&!stringInfo.equals("[]")) {
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<PostsModel>>() {
            }.getType());
        }
    }
}
