/*
 * Carries three strings per reply record, each filled by its field name. The plain getters and
 * setters return and store them unchanged, so a missing key leaves that field null.
 */
package com.zallador.model;

/**
 * 这一列数据是对回复的数据的出处
 */
public class BackRemarkModel {
    private String nickname;
    private String remarklist;
    private String huifu_user;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarklist() {
        return remarklist;
    }

    public void setRemarklist(String remarklist) {
        this.remarklist = remarklist;
    }

    public String getHuifu_user() {
        return huifu_user;
    }

    public void setHuifu_user(String huifu_user) {
        this.huifu_user = huifu_user;
    }
}
