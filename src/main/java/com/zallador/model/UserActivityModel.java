/*
 * User home page data: id, avatar, name, follow status, follow and fan counts, and the user's
 * posts as PostsModel entries.
 */
package com.zallador.model;

import java.util.List;

/**
 * 用户主页；guanzhu 1 未关注 2 已关注 3 自己
 */
public class UserActivityModel {
    private String id;
    private String avatar_url;
    private String nickname;
    private int guanzhu;
    private int guanzhu_num;
    private int fensi_num;
    private List<PostsModel> postlist;

    public String getId() {
        return id;
    }

    /**
     * id and guanzhu are the only fields here that have setters.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGuanzhu() {
        return guanzhu;
    }

    /**
     * Changing guanzhu does not adjust fensi_num, so both must be kept in step when toggling a
     * follow.
     */
    public void setGuanzhu(int guanzhu) {
        this.guanzhu = guanzhu;
    }

    public int getGuanzhu_num() {
        return guanzhu_num;
    }

    public int getFensi_num() {
        return fensi_num;
    }

    public List<PostsModel> getPostlist() {
        return postlist;
    }
}
