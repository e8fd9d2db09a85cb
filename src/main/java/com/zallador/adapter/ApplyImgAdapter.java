/*
 * Passes a list of paths straight to PostsItemImgAdapter and adds no behaviour of its own.
 */
package com.zallador.adapter;

import android.content.Context;

import java.util.List;

/**
 * 申请资料里选好的本地图片，点击后由 ApplyImgView 询问是否删除。
 */
public class ApplyImgAdapter extends PostsItemImgAdapter {

    public ApplyImgAdapter(Context context, List<String> paths) {
        super(context, paths);
    }
}
