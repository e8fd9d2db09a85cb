/*
 * Response that keeps only message and content and parses nothing further.
 */
package com.dorridex.baselib.entity;

public class DefaultResponse extends BaseResponse {

    @Override
    public void parseInfo(String stringInfo) {
    }
}
