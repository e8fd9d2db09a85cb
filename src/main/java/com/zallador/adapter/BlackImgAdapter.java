/*
 * PostsItemImgAdapter over a list of image URLs, with no behaviour of its own.
 */
package com.zallador.adapter;

import android.content.Context;

import java.util.List;

/**
 * 黑名单详情的证据图片宫格。
 */
public class BlackImgAdapter extends PostsItemImgAdapter {

    public BlackImgAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
