/*
 * Shows a list of image URLs as tiles inflated from item_img, loading each through the base
 * adapter's loadImg and reporting taps by tile position through the base click wiring. It is built
 * with no XRecyclerView and used as a plain grid inside another row.
 */
package com.zallador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallador.R;

import java.util.List;

/**
 * 帖子图片宫格，点击交给 OnItemClickListener。
 */
public class PostsItemImgAdapter extends BaseRecyclerViewAdapter<String> {

    public PostsItemImgAdapter(Context context, List<String> urls) {
        super(context, urls, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(getView(parent, R.layout.item_img));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImgViewHolder imgHolder = (ImgViewHolder) holder;
        loadImg(imgHolder.ivImg, getItem(position));
        setItemClick(imgHolder.itemView, position);
    }

    /**
     * Looks up its image with findViewById instead of ButterKnife; PublishImgAdapter casts holders
     * to this type to reach ivImg.
     */
    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ImgViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
