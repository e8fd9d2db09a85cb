/*
 * Pairs the sign_day counter with seven day-by-day string fields through plain accessors. Nothing
 * links them: no code here keeps sign_day within 0 to 7 or picks the day string it points at.
 */
package com.zallador.model;

/**
 * 说明：签到数据源   int 类型的当前签到天数
 */
public class SignListModel {
    /**
     * As a primitive int, sign_day is 0 whenever it was never set, so an unset value cannot be
     * told apart from a real zero.
     */
    private int sign_day;
    /**
     * The seven day fields are plain strings, each null until set, with no format enforced.
     */
    private String one_day;
    private String two_day;
    private String three_day;
    private String four_day;
    private String five_day;
    private String six_day;
    private String seven_day;

    public int getSign_day() {
        return sign_day;
    }

    public void setSign_day(int sign_day) {
        this.sign_day = sign_day;
    }

    public String getOne_day() {
        return one_day;
    }

    public void setOne_day(String one_day) {
        this.one_day = one_day;
    }

    public String getTwo_day() {
        return two_day;
    }

    public void setTwo_day(String two_day) {
        this.two_day = two_day;
    }

    public String getThree_day() {
        return three_day;
    }

    public void setThree_day(String three_day) {
        this.three_day = three_day;
    }

    public String getFour_day() {
        return four_day;
    }

    public void setFour_day(String four_day) {
        this.four_day = four_day;
    }

    public String getFive_day() {
        return five_day;
    }

    public void setFive_day(String five_day) {
        this.five_day = five_day;
    }

    public String getSix_day() {
        return six_day;
    }

    public void setSix_day(String six_day) {
        this.six_day = six_day;
    }

    public String getSeven_day() {
        return seven_day;
    }

    public void setSeven_day(String seven_day) {
        this.seven_day = seven_day;
    }
}
