/*
 * Read-only record of one contribution entry: a title, an amount kept as text, and its creation
 * time.
 */
package com.zallador.mine.entity;

/**
 * 贡献值明细
 */
public class ContributionDetailModel {
    private String title;
    private String num;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getCreate_time() {
        return create_time;
    }
}
