/*
 * Holds two unread counts of differing types. quanzi_num is a String that may be null, while
 * xitong_num is an int that defaults to 0.
 */
package com.zallador.model;

public class UnReadMsgNumModel {
    private String quanzi_num;
    private int xitong_num;

    public String getQuanzi_num() {
        return quanzi_num;
    }

    public void setQuanzi_num(String quanzi_num) {
        this.quanzi_num = quanzi_num;
    }

    public int getXitong_num() {
        return xitong_num;
    }

    public void setXitong_num(int xitong_num) {
        this.xitong_num = xitong_num;
    }
}
