/*
 * BaseAdapter for ListView and GridView that inflates each row once and then reuses it. ViewHolder
 * stores itself in the row's tag and caches child views by id, and subclasses fill a row in
 * convert. The list is held by reference, not copied, so changes to it appear after setList or
 * notifyDataSetChanged.
 */
package com.zallador.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallador.utils.HCUtils;

import java.util.List;

/**
 * ListView / GridView 通用适配器，每行由 convert 绑定。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private int layoutId;
    private List<T> mList;

    public CommonAdapter(Context context, int layoutId, List<T> objects) {
        mContext = context;
        this.layoutId = layoutId;
        mList = objects;
    }

    public abstract void convert(ViewHolder helper, T item);

    /**
     * 直接换成传入的列表（可以是当前持有的同一个列表）并刷新。
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem for a position in it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final Context mContext;
        private final View mConvertView;

        private ViewHolder(Context context, ViewGroup parent, int layoutId) {
            mContext = context;
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The tag links the row view back to its holder, so get can reuse both.
            mConvertView.setTag(this);
        }

        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId);
            }
            // A recycled row returns its existing holder, skipping inflation and view lookups.
            return (ViewHolder) convertView.getTag();
        }

        public View getConvertView() {
            return mConvertView;
        }

        public View getView(int viewId) {
            // The first lookup for an id calls findViewById and caches the result, so later calls
            // for that id skip the search.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public ViewHolder setText(int viewId, String text) {
            ((TextView) getView(viewId)).setText(text == null ? "" : text);
            return this;
        }

        /**
         * Returns the holder so calls can be chained, such as setText(...).setWebImage(...).
         */
        public ViewHolder setWebImage(int viewId, String url) {
            HCUtils.loadWebImg(mContext, (ImageView) getView(viewId), url);
            return this;
        }
    }
}
