/*
 * Comment on a post: author id and display data, floor and time as text, an int tiezhu flag, a
 * nested BackRemarkModel, and a me flag that changes only through setMe.
 */
package com.zallador.model;

/**
 * 帖子评论；tiezhu 1 为楼主，me 只在客户端使用
 */
public class CommentModel {
    private String id;
    private String user_id;
    private String nickname;
    private String avatar_url;
    private String loucen;
    private String create_time;
    private String remark;
    /**
     * Being an int, it is 0 when absent.
     */
    private int tiezhu;
    /**
     * Null when the comment carries no nested back_remark value.
     */
    private BackRemarkModel back_remark;
    /**
     * Starts false, and nothing here compares user_id to set it.
     */
    private boolean me;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLoucen() {
        return loucen;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }

    public int getTiezhu() {
        return tiezhu;
    }

    public BackRemarkModel getBack_remark() {
        return back_remark;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
