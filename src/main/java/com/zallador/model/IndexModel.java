/*
 * Home-page bean that GetHomeResponse fills in a single Gson call: two text strings, one image
 * string and five lists of other beans. It has no logic. A list absent from the JSON comes back
 * null rather than empty, so callers must check before iterating. Getters and setters hand over
 * the list reference itself, so changes made through a getter's result show in the model.
 */
package com.zallador.model;

import java.util.List;

/**
 * 功能:首页数据bean
 */

public class IndexModel {
    //首页文字友情提示区域
    private String home_wy;
    private String home_tj;
    //Banner区域
    private List<BannerModel> banner;
    //黑名单用户信息区
    private List<BlacklistModel> blacklist;
    //Banner 下文字链区域
    private List<ToolListModel> toollist;
    //贷款 名称+ 特点+ 日息 区域
    private List<LoansListModel> loanslist;
    //极速提现 提示区
    private List<BankCardModel> bankcard;
    //广告图
    private String limit_img;

    public String getHome_wy() {
        return home_wy;
    }

    public void setHome_wy(String home_wy) {
        this.home_wy = home_wy;
    }

    public String getHome_tj() {
        return home_tj;
    }

    public void setHome_tj(String home_tj) {
        this.home_tj = home_tj;
    }

    /**
     * Gson builds one BannerModel per array entry; an empty JSON array gives an empty list, not
     * null.
     */
    public List<BannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public List<BlacklistModel> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(List<BlacklistModel> blacklist) {
        this.blacklist = blacklist;
    }

    public List<ToolListModel> getToollist() {
        return toollist;
    }

    public void setToollist(List<ToolListModel> toollist) {
        this.toollist = toollist;
    }

    public List<LoansListModel> getLoanslist() {
        return loanslist;
    }

    public void setLoanslist(List<LoansListModel> loanslist) {
        this.loanslist = loanslist;
    }

    public List<BankCardModel> getBankcard() {
        return bankcard;
    }

    public void setBankcard(List<BankCardModel> bankcard) {
        this.bankcard = bankcard;
    }

    public String getLimit_img() {
        return limit_img;
    }

    public void setLimit_img(String limit_img) {
        this.limit_img = limit_img;
    }
}
