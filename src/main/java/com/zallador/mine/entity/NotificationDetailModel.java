/*
 * Read-only detail of one system notification: title, second title, creation time and content.
 */
package com.zallador.mine.entity;

/**
 * 系统消息详情；content 为 HTML
 */
public class NotificationDetailModel {
    private String title;
    private String f_title;
    private String create_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getF_title() {
        return f_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Returned unchanged; no escaping or stripping is done here.
     */
    public String getContent() {
        return content;
    }
}
