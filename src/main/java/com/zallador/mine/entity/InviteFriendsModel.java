/*
 * Read-only share content for inviting friends: a title, a second title, an image and a share
 * link, all as text.
 */
package com.zallador.mine.entity;

/**
 * 邀请好友分享内容
 */
public class InviteFriendsModel {
    private String title;
    private String f_title;
    private String img;
    private String share_link;

    public String getTitle() {
        return title;
    }

    public String getF_title() {
        return f_title;
    }

    public String getImg() {
        return img;
    }

    public String getShare_link() {
        return share_link;
    }
}
