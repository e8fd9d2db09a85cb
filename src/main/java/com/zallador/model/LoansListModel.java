/*
 * Read-only loan list entry with an id, a link, a home image, a name, a feature text and a rate,
 * all stored as text.
 */
package com.zallador.model;

/**
 * 贷款 名称+ 特点+ 日息
 */
public class LoansListModel {
    private String id;
    private String to_link;
    private String home_img;
    private String loans_name;
    private String loans_feature;
    /**
     * Kept as text, so any arithmetic on the rate needs parsing first.
     */
    private String loans_rate;

    public String getId() {
        return id;
    }

    public String getTo_link() {
        return to_link;
    }

    public String getHome_img() {
        return home_img;
    }

    public String getLoans_name() {
        return loans_name;
    }

    public String getLoans_feature() {
        return loans_feature;
    }

    public String getLoans_rate() {
        return loans_rate;
    }
}
