/*
 * Post detail with author data, content, images and counts, plus the list of its comments. The
 * follow status, like status and like count have setters so they can change in place after
 * parsing; the comment count and the comment list do not.
 */
package com.zallador.model;

import java.util.List;

/**
 * 帖子详情；guanzhu_status 2 已关注 3 自己，dianzan_status 2 已点赞
 */
public class PostsDataModel {
    private String id;
    private String user_id;
    private String avatar_url;
    private String nickname;
    private String content;
    private String create_time;
    private List<String> img;
    /**
     * The int statuses and counters all default to 0 when absent.
     */
    private int guanzhu_status;
    private int dianzan_status;
    private int dianzan;
    private int pinglunshu;
    private List<CommentModel> pinglun;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getImg() {
        return img;
    }

    public int getGuanzhu_status() {
        return guanzhu_status;
    }

    public void setGuanzhu_status(int guanzhu_status) {
        this.guanzhu_status = guanzhu_status;
    }

    public int getDianzan_status() {
        return dianzan_status;
    }

    public void setDianzan_status(int dianzan_status) {
        this.dianzan_status = dianzan_status;
    }

    public int getDianzan() {
        return dianzan;
    }

    /**
     * Setting dianzan_status does not adjust dianzan, so a caller that toggles a like must update
     * both.
     */
    public void setDianzan(int dianzan) {
        this.dianzan = dianzan;
    }

    /**
     * pinglunshu is a separate count and is not derived from the size of pinglun.
     */
    public int getPinglunshu() {
        return pinglunshu;
    }

    public List<CommentModel> getPinglun() {
        return pinglun;
    }
}
