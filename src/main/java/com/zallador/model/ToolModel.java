/*
 * Tool category holding a name and its list of ToolListModel items; the list can be replaced
 * through setList.
 */
package com.zallador.model;

import java.util.List;

/**
 * 工具分类
 */
public class ToolModel {
    private String class_name;
    private List<ToolListModel> list;

    public String getClass_name() {
        return class_name;
    }

    public List<ToolListModel> getList() {
        return list;
    }

    /**
     * Stores the given reference, not a copy.
     */
    public void setList(List<ToolListModel> list) {
        this.list = list;
    }
}
