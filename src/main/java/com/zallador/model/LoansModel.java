/*
 * Loan-page bean that LoansListResponse fills through Gson. It holds a list of LoansListModel
 * entries and three title strings whose getters supply fixed default texts.
 */
package com.zallador.model;

import java.util.List;

/**
 * 功能:贷款信息的bean
 */

public class LoansModel {
    private String loans_wy;
    private String loans_xs;
    private String loans_yh;
    private List<LoansListModel> list;

    public List<LoansListModel> getList() {
        return list;
    }

    public void setList(List<LoansListModel> list) {
        this.list = list;
    }

    public String getLoans_wy() {
        // Only null triggers the default, which is written back through the setter so later reads
        // see the same value. An empty string from the JSON is returned unchanged. Example: JSON
        // without loans_wy leaves the field null, and the first call stores and returns the
        // default.
        if(loans_wy == null ){
            setLoans_wy("我要贷款");
        }
        return loans_wy;
    }

    public void setLoans_wy(String loans_wy) {
        this.loans_wy = loans_wy;
    }

    public String getLoans_xs() {
        if(loans_xs == null ){
            setLoans_xs("线上贷款");
        }
        return loans_xs;
    }

    public void setLoans_xs(String loans_xs) {
        this.loans_xs = loans_xs;
    }

    public String getLoans_yh() {
        if(loans_yh == null ){
            setLoans_yh("银行贷款");
        }
        return loans_yh;
    }

    public void setLoans_yh(String loans_yh) {
        this.loans_yh = loans_yh;
    }
}
