/*
 * Recycler adapter that starts empty and is filled through setList or addMore. Each row shows a
 * BlacklistModel's type, username and mobile, and a click reports the row position to the
 * listener.
 */
package com.zallador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallador.R;
import com.zallador.model.BlacklistModel;

/**
 * 黑名单列表：类型标签、姓名、手机号。
 */
public class BlackListAdapter extends BaseRecyclerViewAdapter<BlacklistModel> {

    public BlackListAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_black_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null outside the list, but this method receives only positions below
        // getItemCount.
        BlacklistModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        setText(itemViewHolder.tvType, model.getType());
        setText(itemViewHolder.tvName, model.getUsername());
        setText(itemViewHolder.tvMobile, model.getMobile());
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;

        ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three text fields from the row view by id.
            ButterKnife.bind(this, itemView);
        }
    }
}
