/*
 * Holds a single service phone number as read-only text.
 */
package com.zallador.mine.entity;

/**
 * 客服电话
 */
public class ServicePhoneModel {
    private String phonenum;

    public String getPhonenum() {
        return phonenum;
    }
}
