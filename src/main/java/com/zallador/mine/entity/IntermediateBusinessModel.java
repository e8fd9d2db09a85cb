/*
 * Read-only record of one intermediate business entry: status and type codes, a contact mobile,
 * content, a remark, and four separate timestamps.
 */
package com.zallador.mine.entity;

/**
 * 居间业务；status 1 待签约 2 待官方审核 3 官方审核未通过 4 已生效 5 拒绝签约
 */
public class IntermediateBusinessModel {
    private String id;
    private String status;
    private String type;
    private String mobile;
    private String content;
    private String create_time;
    /**
     * All four timestamps are plain text, with no parsing or ordering check between them here.
     */
    private String add_time;
    private String nopass_time;
    private String pass_time;
    private String remark;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getNopass_time() {
        return nopass_time;
    }

    public String getPass_time() {
        return pass_time;
    }

    public String getRemark() {
        return remark;
    }
}
