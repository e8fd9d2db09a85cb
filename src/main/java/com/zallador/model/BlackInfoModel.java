/*
 * Read-only blacklist detail: the person's image, name and mobile, the company name and address, a
 * content text and a list of image references.
 */
package com.zallador.model;

import java.util.List;

/**
 * 黑名单详情
 */
public class BlackInfoModel {
    private String user_img;
    private String username;
    private String mobile;
    private String company_name;
    private String company_address;
    private String content;
    private List<String> img;

    public String getUser_img() {
        return user_img;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so edits through it change this object. It is null when
     * absent.
     */
    public List<String> getImg() {
        return img;
    }
}
