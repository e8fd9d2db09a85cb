/*
 * Converts the info string into a list of PostsModel using Gson.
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
 * 功能:个人帖子列表
 */

public class UserPostsListResponse extends BaseResponse {
    public List<PostsModel> list;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Null, empty or exactly "[]" skips parsing and leaves list null. Gson is given the
        // PostsModel element type through the TypeToken below.
        if (!TextUtils.isEmpty(stringInfo)&&!stringInfo.equals("[]")) {
            list = App.getGson().fromJson(stringInfo, new TypeToken<List<PostsModel>>() {
            }.getType());
        }

    }
}
