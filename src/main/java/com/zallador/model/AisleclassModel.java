/*
 * Loan category with an id and a name, plus a select flag that changes only through setSelect.
 */
package com.zallador.model;

import java.io.Serializable;

/**
 * 贷款类型；select 只在客户端使用
 */
public class AisleclassModel implements Serializable {
    private String id;
    private String class_name;
    /**
     * Starts false. Because the class is Serializable, this flag travels with the object when it
     * is serialized, for example into a Bundle.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
