/*
 * Found user record with an id and a mobile. phone is a separate field with a setter and is not
 * derived from mobile.
 */
package com.zallador.model;

/**
 * 按手机号搜到的用户；phone 只在客户端使用
 */
public class BusinessPhoneModel {
    private String id;
    private String mobile;
    private String phone;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
