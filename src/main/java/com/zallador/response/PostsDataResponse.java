/*
 * Parses the info string into one PostsDataModel with Gson.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.zallador.app.App;
import com.zallador.model.PostsDataModel;

import org.json.JSONException;

/**
 * 功能:某个帖子的数据源
 */

public class PostsDataResponse extends BaseResponse {
    public PostsDataModel postsDataModel;

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // Unguarded: null or empty input makes Gson return null, leaving postsDataModel null.
        postsDataModel = App.getGson().fromJson(stringInfo, PostsDataModel.class);
    }
}
