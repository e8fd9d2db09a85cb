/*
 * Post list entry with server fields and three further display fields. contentMax and showAll have
 * setters; maxLine has none.
 */
package com.zallador.model;

import java.util.List;

/**
 * 帖子列表条目；stick_type 1 为置顶，maxLine/contentMax/showAll 只在客户端使用
 */
public class PostsModel {
    private String id;
    private String avatar_url;
    private String nickname;
    private String create_time;
    private String content;
    private List<String> img;
    /**
     * An int, so it is 0 when absent.
     */
    private int stick_type;
    private int dianzan;
    private int pinglunshu;
    /**
     * Has no setter, so it stays 0 unless something writes the field directly.
     */
    private int maxLine;
    /**
     * contentMax and showAll both start false.
     */
    private boolean contentMax;
    private boolean showAll;

    public String getId() {
        return id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }

    public int getStick_type() {
        return stick_type;
    }

    public int getDianzan() {
        return dianzan;
    }

    public int getPinglunshu() {
        return pinglunshu;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public boolean isContentMax() {
        return contentMax;
    }

    public void setContentMax(boolean contentMax) {
        this.contentMax = contentMax;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
