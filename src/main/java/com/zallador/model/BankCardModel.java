/*
 * Read-only card entry: an id, an image reference and a link target, all as text.
 */
package com.zallador.model;

/**
 * 信用卡
 */
public class BankCardModel {
    private String id;
    private String img;
    private String link_to;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink_to() {
        return link_to;
    }
}
