/*
 * Read-only pair of a type code and an id, both kept as text.
 */
package com.zallador.mine.entity;

/**
 * 推送附加数据；type 1-5
 */
public class SystemNotificationModel {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
