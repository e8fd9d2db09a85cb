/*
 * Read-only identity verification status: the status code, the submitted name and ID number, front
 * and side image references, and a remark.
 */
package com.zallador.mine.entity;

/**
 * 实名认证状态；status 1 待审核 2 通过 3 失败
 */
public class RealStatusModel {
    private String status;
    private String real_name;
    private String card_num;
    private String front_img;
    private String side_img;
    private String remark;

    /**
     * Status is text, so compare it with equals, not as a number.
     */
    public String getStatus() {
        return status;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getFront_img() {
        return front_img;
    }

    public String getSide_img() {
        return side_img;
    }

    public String getRemark() {
        return remark;
    }
}
