/*
 * Holds one member's profile as a plain bean of private fields with a get/set pair for each. It
 * covers the avatar link and nickname, the message, follow, fan and post counts, a limit string,
 * an integer amount, and province, city and area. Real-name and test status are kept as the string
 * codes defined by the constants, not as enums or ints. The static convertUserStatus turns a
 * real-name code into its Chinese display label and needs no instance.
 */
package com.zallador.mine.entity;

public class UserInfoModel  {
    /**
     * Codes for the real-name status; stored as strings in user_status.
     */
    public static final String USER_STATUS_HAVE_NOT_AUTH = "1";//未实名
    public static final String USER_STATUS_ALREADY_AUTH = "2";//已实名
    public static final String USER_STATUS_ALREADY_REFUSE = "3";//未通过
    public static final String USER_STATUS_WAITTING_AUTH = "4";//待审核

    /**
     * Codes for limit_status; they are stored as strings and compared as strings, like the
     * real-name codes.
     */
    public static final String LIMIT_STATUS_NOT_TEST = "1";//交易限制 未测试
    public static final String LIMIT_STATUS_HAVE_TEST = "2";//已测试


    private String avatar_url;//会员头像链接
    private String nickname;//会员昵称
    private int xiaoxi_num;//会员消息条数
    private int guanzhu_num;//关注条数
    private int fensi_num;//粉丝条数
    private int post_num;//发帖条数

    private String user_limit;

    /**
     * A plain int with no unit or range enforced here; the setter stores any value, including
     * negatives.
     */
    private int user_amount;

    private String user_status;//1未实名 2 已实名 3 未通过 4 待审核

    private String limit_status;//测试状态（1 未测试 2 已测试）


    // 地址相关
    private String province;//省份
    private String city;//城市
    private String area;//区域


    /**
     * from userInfo
     */
    private boolean fromUserInfoEngine;

    public boolean isFromUserInfoEngine() {
        return fromUserInfoEngine;
    }

    public void setFromUserInfoEngine(boolean fromUserInfoEngine) {
        this.fromUserInfoEngine = fromUserInfoEngine;
    }

    public int getUser_amount() {
        return user_amount;
    }

    public void setUser_amount(int user_amount) {
        this.user_amount = user_amount;
    }

    /**
     * Starts from the not-verified label and replaces it only on an exact string match, so "2"
     * gives 已实名 while "1", null, "" or an unknown code such as "5" all return 未实名. Calling equals
     * on the constant means a null status falls to the default instead of throwing.
     */
    public static String convertUserStatus(String status) {
        String authResultStr = "未实名";
        if (USER_STATUS_ALREADY_AUTH.equals(status)) {
            authResultStr = "已实名";
        } else if (USER_STATUS_ALREADY_REFUSE.equals(status)) {
            authResultStr = "未通过";
        } else if (USER_STATUS_WAITTING_AUTH.equals(status)) {
            authResultStr = "待审核";
        }
        return authResultStr;
    }

    public String getLimit_status() {
        return limit_status;
    }

    public void setLimit_status(String limit_status) {
        this.limit_status = limit_status;
    }

    public String getUser_limit() {
        return user_limit;
    }

    public void setUser_limit(String user_limit) {
        this.user_limit = user_limit;
    }

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public int getFensi_num() {
        return fensi_num;
    }

    public void setFensi_num(int fensi_num) {
        this.fensi_num = fensi_num;
    }

    public int getGuanzhu_num() {
        return guanzhu_num;
    }

    public void setGuanzhu_num(int guanzhu_num) {
        this.guanzhu_num = guanzhu_num;
    }

    public int getXiaoxi_num() {
        return xiaoxi_num;
    }

    public void setXiaoxi_num(int xiaoxi_num) {
        this.xiaoxi_num = xiaoxi_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

}
