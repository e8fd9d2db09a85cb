/*
 * Recycler adapter, empty at first, that shows only the mobile number of each BusinessPhoneModel.
 * Row clicks go to the shared listener by position.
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
import com.zallador.model.BusinessPhoneModel;

/**
 * 按手机号搜到的用户，点击后由 BusinessActivity 选中。
 */
public class BusinessPhoneAdapter extends BaseRecyclerViewAdapter<BusinessPhoneModel> {

    public BusinessPhoneAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_business_phone));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A null mobile is shown as empty text.
        setText(itemViewHolder.tvMobile, getItem(position).getMobile());
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mobile)
        TextView tvMobile;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Binds tvMobile from the row layout by id; one holder is made per inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
