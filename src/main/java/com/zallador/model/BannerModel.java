/*
 * Read-only banner with an image, a link, and link_way stored as an int, which is 0 when not set.
 */
package com.zallador.model;

/**
 * 首页 Banner；link_way 1 无跳转 2 网页 3 申请通道
 */
public class BannerModel {
    private String img;
    private String link;
    private int link_way;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getLink_way() {
        return link_way;
    }
}
