/*
 * Element bean for IndexModel's toollist, holding eight string fields. It offers a no-argument
 * constructor, which Gson can use to create instances, and a three-argument one for building
 * entries in code. Apart from those constructors, fields change only through plain setters.
 */
package com.zallador.model;

/**
 * 功能:Banner 下文字链区域
 */

public class ToolListModel {
    private String id;
    private String class_id;
    private String tool_name;
    private String img;
    /**
     * sort_num is a String, so any ordering done on it as text compares characters, not numbers;
     * for example, "10" sorts before "9".
     */
    private String sort_num;
    private String link_to;
    private String homepage;
    private String create_time;

    /**
     * Kept explicit because declaring the three-argument constructor removes Java's implicit
     * no-argument one.
     */
    public ToolListModel() {
    }

    /**
     * Arguments come in the order name, image, id, which differs from the field order. The other
     * five fields stay null, and super() only runs Object's constructor.
     */
    public ToolListModel(String tool_name, String img, String id) {
        super();
        this.id = id;
        this.tool_name = tool_name;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTool_name() {
        return tool_name;
    }

    public void setTool_name(String tool_name) {
        this.tool_name = tool_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getLink_to() {
        return link_to;
    }

    public void setLink_to(String link_to) {
        this.link_to = link_to;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
