/*
 * Read-only system message entry holding an action type code and an action id as text, with its
 * creation time, title and second title; nothing here interprets the codes.
 */
package com.zallador.mine.entity;

/**
 * 系统消息；action_type 1 资讯详情 2 商务详情 3 报名详情 4 APP首页 5 帖子
 */
public class SystemMsgModel {
    private String action_type;
    private String action_id;
    private String create_time;
    private String title;
    private String f_title;

    public String getAction_type() {
        return action_type;
    }

    public String getAction_id() {
        return action_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getF_title() {
        return f_title;
    }
}
