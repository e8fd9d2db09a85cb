/*
 * Parses the info string into a list of ContributionDetailModel through Gson and exposes it only
 * through a getter.
 */
package com.zallador.response;

import com.dorridex.baselib.entity.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.zallador.app.App;
import com.zallador.mine.entity.ContributionDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能:获取贡献度明细返回数据
 */

public class ContributionDetailResponse extends BaseResponse {
    /**
     * Starts as an empty list, so the getter returns a non-null value before parseInfo runs.
     */
    private List<ContributionDetailModel> contributionDetailModels = new ArrayList<>();

    @Override
    public void parseInfo(String stringInfo) throws JSONException {
        // There is no empty-input guard, and the result replaces the starting list outright. Gson
        // returns null for null or empty text, so after parseInfo("") the getter yields null.
        contributionDetailModels = App.getGson().fromJson(stringInfo, new TypeToken<List<ContributionDetailModel>>() {
        }.getType());
    }

    public List<ContributionDetailModel> getContributionDetailModels() {
        return contributionDetailModels;
    }
}
