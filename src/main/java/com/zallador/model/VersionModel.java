/*
 * Holds the code string from the server's version check answer.
 */
package com.zallador.model;

/**
 * 版本检查；code 2 可选更新 3 强制更新
 */
public class VersionModel {
    private String code;

    public String getCode() {
        return code;
    }
}
