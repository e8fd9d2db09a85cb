/*
 * Loads the image at url into an ImageView through Glide, with the request bound to the given
 * context.
 */
package com.dorridex.baselib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * 加载网络图片，url为空时清空图片
     */
    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
