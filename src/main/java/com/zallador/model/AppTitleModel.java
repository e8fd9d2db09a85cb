/*
 * Holds a flat set of string settings that AppTitleResponse fills from one JSON object through
 * Gson. Under Gson's default naming, each field is read from the key with the same name. Renaming
 * a field therefore changes which key fills it. Every accessor only reads or writes its field,
 * with no checks or defaults, so a key absent from the JSON stays null.
 */
package com.zallador.model;

public class AppTitleModel {
    /**
     * home_wy and home_tj share their names with fields in IndexModel, and loans_wy, loans_xs and
     * loans_yh with fields in LoansModel. Here, unlike LoansModel's getters, nothing substitutes a
     * default, so a missing key reads back as null.
     */
    private String home_tj;
    private String home_wy;
    private String home_xy;
    private String aisle_xx;
    private String aisle_zl;
    private String aisle_je;
    private String loans_wy;
    private String loans_xs;
    private String loans_yh;
    private String details_zl;
    private String details_je;
    /**
     * id is a String, so with Gson's default String handling a JSON number is kept as its text;
     * for example, 12 becomes "12".
     */
    private String id;
    //配置管理 - 我的额度文字友情提示区域
    private String my_ed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHome_wy() {
        return home_wy;
    }

    public void setHome_wy(String home_wy) {
        this.home_wy = home_wy;
    }

    public String getHome_tj() {
        return home_tj;
    }

    public void setHome_tj(String home_tj) {
        this.home_tj = home_tj;
    }

    public String getAisle_xx() {
        return aisle_xx;
    }

    public void setAisle_xx(String aisle_xx) {
        this.aisle_xx = aisle_xx;
    }

    public String getAisle_zl() {
        return aisle_zl;
    }

    public void setAisle_zl(String aisle_zl) {
        this.aisle_zl = aisle_zl;
    }

    public String getAisle_je() {
        return aisle_je;
    }

    public void setAisle_je(String aisle_je) {
        this.aisle_je = aisle_je;
    }

    public String getLoans_wy() {
        return loans_wy;
    }

    public void setLoans_wy(String loans_wy) {
        this.loans_wy = loans_wy;
    }

    public String getLoans_xs() {
        return loans_xs;
    }

    public void setLoans_xs(String loans_xs) {
        this.loans_xs = loans_xs;
    }

    public String getLoans_yh() {
        return loans_yh;
    }

    public void setLoans_yh(String loans_yh) {
        this.loans_yh = loans_yh;
    }

    public String getDetails_zl() {
        return details_zl;
    }

    public void setDetails_zl(String details_zl) {
        this.details_zl = details_zl;
    }

    public String getDetails_je() {
        return details_je;
    }

    public void setDetails_je(String details_je) {
        this.details_je = details_je;
    }

    public String getHome_xy() {
        return home_xy;
    }

    public void setHome_xy(String home_xy) {
        this.home_xy = home_xy;
    }

    public String getMy_ed() {
        return my_ed;
    }

    public void setMy_ed(String my_ed) {
        this.my_ed = my_ed;
    }
}
