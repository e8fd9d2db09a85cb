/*
 * Reuses the image tile grid for composing a post: the "add" entry gets the platform add icon, and
 * every other entry goes to the parent's loading.
 */
package com.zallador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 发帖选图；值为 "add" 的条目显示添加图片的格子。点击任一格都交给 OnItemClickListener。
 */
public class PublishImgAdapter extends PostsItemImgAdapter {

    public PublishImgAdapter(Context context, List<String> paths) {
        super(context, paths);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile reports its position like any image tile; compare getItem(position) with
        // "add" to tell them apart.
        if ("add".equals(getItem(position))) {
            loadImg(((ImgViewHolder) holder).ivImg, android.R.drawable.ic_input_add);
            setItemClick(holder.itemView, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
