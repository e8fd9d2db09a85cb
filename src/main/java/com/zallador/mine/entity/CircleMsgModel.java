/*
 * Read-only circle message record, with a static convertType helper that turns the type code into
 * a display phrase.
 */
package com.zallador.mine.entity;

/**
 * 圈子消息；type 1 评论 2 点赞 3 回复，create_time 为 yyyy-MM-dd HH:mm:ss
 */
public class CircleMsgModel {
    private String post_id;
    private String avatar_url;
    private String nickname;
    private String type;
    private String remark;
    private String create_time;

    public String getPost_id() {
        return post_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Compares the literal's equals against the argument, so a null type does not throw. Any value
     * other than "1", "2" or "3", including null or " 1", yields an empty string.
     */
    public static String convertType(String type) {
        if ("1".equals(type)) {
            return "评论了你的帖子";
        } else if ("2".equals(type)) {
            return "赞了你的帖子";
        } else if ("3".equals(type)) {
            return "回复了你的评论";
        }
        return "";
    }
}
