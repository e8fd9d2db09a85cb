/*
 * Read-only record of one loan channel application: applicant identity and contact details,
 * location, loan category, social security and housing fund details, three lists of image
 * references, and the outcome fields. Every field is private, and there is neither a constructor
 * with arguments nor a setter, so values can only arrive through reflection, such as a parser that
 * writes fields by name. Anything it does not fill stays null.
 */
package com.zallador.mine.entity;

import java.util.List;

/**
 * 申请通道；status 1 审核中 2 配单中 3 等待放款 4 放款成功 5 审核未通过
 */
public class ApplyChannelModel {
    private String id;
    private String id_num;
    /**
     * Kept as text, so comparing it with a code needs equals on strings, not ==.
     */
    private String status;
    private String create_time;
    private String real_name;
    private String card_num;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String class_id;
    private String loans_num;
    private String world_type;
    private String social_time;
    private String social_num;
    private String fund_time;
    private String fund_num;
    /**
     * The three image lists are null when no value was written, so a caller must check before
     * iterating.
     */
    private List<String> credit_img;
    private List<String> bill_img;
    private List<String> asset_img;
    /**
     * The pass_ fields hold the outcome as plain strings with no numeric parsing here, so money
     * and rate come back exactly as received.
     */
    private String pass_company;
    private String pass_money;
    private String pass_num;
    private String pass_rate;
    private String pass_type;
    private String remark;

    public String getId() {
        return id;
    }

    public String getId_num() {
        return id_num;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getLoans_num() {
        return loans_num;
    }

    public String getWorld_type() {
        return world_type;
    }

    public String getSocial_time() {
        return social_time;
    }

    public String getSocial_num() {
        return social_num;
    }

    public String getFund_time() {
        return fund_time;
    }

    public String getFund_num() {
        return fund_num;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<String> getCredit_img() {
        return credit_img;
    }

    public List<String> getBill_img() {
        return bill_img;
    }

    public List<String> getAsset_img() {
        return asset_img;
    }

    public String getPass_company() {
        return pass_company;
    }

    public String getPass_money() {
        return pass_money;
    }

    public String getPass_num() {
        return pass_num;
    }

    public String getPass_rate() {
        return pass_rate;
    }

    public String getPass_type() {
        return pass_type;
    }

    public String getRemark() {
        return remark;
    }
}
