/*
 * Base for parsed API replies: HttpRequest fills message and content, then hands content to
 * parseInfo.
 */
package com.dorridex.baselib.entity;

import org.json.JSONException;

/**
 * 接口返回基类
 */
public abstract class BaseResponse {

    /**
     * 服务器返回的content原文
     */
    public String content;

    public String message;

    public abstract void parseInfo(String stringInfo) throws JSONException;
}
