/*
 * Turns a JSON array string into a list of FriendsModel objects with the app's shared Gson
 * instance, replacing the initial empty list.
 */
package com.zallador.mine.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.FriendsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendsResponse extends BaseResponse {

    private List<FriendsModel> friendsModelList = new ArrayList<>();

    @Override
    public void parseInfo(String result) throws JSONException {
        // The TypeToken carries the generic List<FriendsModel> type that a plain Class argument
        // would lose.
        friendsModelList = App.getGson().fromJson(result, new TypeToken<List<FriendsModel>>() {
        }.getType());
    }

    public List<FriendsModel> getFriendsModelList() {
        return friendsModelList;
    }
}
