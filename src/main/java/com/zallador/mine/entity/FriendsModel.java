/*
 * Record of one follow relation between user_id and to_user, with display name and avatar. Only
 * guanzhu has a setter, so it alone can change after parsing.
 */
package com.zallador.mine.entity;

/**
 * 关注/粉丝；guanzhu 1 未关注 2 已关注
 */
public class FriendsModel {
    private String user_id;
    private String to_user;
    private String nickname;
    private String avatar_url;
    private String guanzhu;

    public String getUser_id() {
        return user_id;
    }

    public String getTo_user() {
        return to_user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    /**
     * Lets the follow flag of this row be updated in place.
     */
    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }
}
