/*
 * Holds items in its own list, copied from the constructor argument and from setList. Offers
 * helpers for inflating rows, setting text, loading images and routing row clicks to one
 * OnItemClickListener. Every change calls notifyDataSetChanged, so all rows rebind.
 */
package com.zallador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类。列表为 null 时按空列表处理；getItem 越界时返回 null。
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * Never null, and never the caller's list object, because input is copied into it.
     */
    private List<T> mList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context, List<T> list, XRecyclerView xRecyclerView) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        // Returns the internal list itself; changes made through it appear only after a notify
        // call.
        return mList;
    }

    public void setList(List<T> list) {
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addMore(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void delete(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    protected View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    protected void loadImg(ImageView imageView, String url) {
        HCUtils.loadWebImg(mContext, imageView, url);
    }

    protected void loadImg(ImageView imageView, int resId) {
        // Clearing first cancels any Glide load still pending for this recycled view, which could
        // otherwise replace the resource image when it finishes.
        Glide.clear(imageView);
        imageView.setImageResource(resId);
    }

    protected void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * 条目点击交给 mOnItemClickListener（未设置时不处理）。
     */
    protected void setItemClick(View view, final int position) {
        // position is fixed when the row is bound. Every change calls notifyDataSetChanged, so
        // rows are rebound and the stored position stays current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItem(v, position);
                }
            }
        });
    }
}
