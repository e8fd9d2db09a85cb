/*
 * Binds loan products into XRecyclerView rows inflated from item_loans. Each row shows the name,
 * feature and daily rate of a LoansListModel. The base adapter supplies getItem, getView, setText
 * and the row click wiring; this class only creates the ButterKnife-bound holder and fills it for
 * each position.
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
import com.zallador.model.LoansListModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 贷款产品列表：名称、特点、日息。
 */
public class LoansAdapter extends BaseRecyclerViewAdapter<LoansListModel> {

    public LoansAdapter(Context context, XRecyclerView xRecyclerView) {
        // No initial list is passed here, only the XRecyclerView.
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_loans));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoansListModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        setText(itemViewHolder.tvName, model.getLoans_name());
        setText(itemViewHolder.tvFeature, model.getLoans_feature());
        // A null rate still shows the prefix with nothing after it; a rate of "0.05" gives "日息
        // 0.05".
        setText(itemViewHolder.tvRate, "日息 " + (model.getLoans_rate() == null ? "" : model.getLoans_rate()));
        // The position is the one seen at bind time, and row taps reach the base adapter's
        // listener with it.
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_feature)
        TextView tvFeature;
        @BindView(R.id.tv_rate)
        TextView tvRate;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
