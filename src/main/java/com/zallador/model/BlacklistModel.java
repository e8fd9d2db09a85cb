/*
 * Read-only blacklist entry with an id, a type code, a name and a mobile, all as text.
 */
package com.zallador.model;

/**
 * 黑名单条目
 */
public class BlacklistModel {
    private String id;
    private String type;
    private String username;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
