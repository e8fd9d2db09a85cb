/*
 * Fills contribution history rows with the title, creation time and change value of each
 * ContributionDetailModel, inflated from item_contribution_detail with ButterKnife-bound holders.
 */
package com.zallador.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallador.R;
import com.zallador.adapter.BaseRecyclerViewAdapter;
import com.zallador.mine.entity.ContributionDetailModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 贡献值明细：来源、时间、变动值。
 */
public class ContributionDetailAdapter extends BaseRecyclerViewAdapter<ContributionDetailModel> {

    public ContributionDetailAdapter(Context context, XRecyclerView xRecyclerView) {
        // No initial list is passed; only the XRecyclerView is.
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_contribution_detail));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContributionDetailModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        setText(itemViewHolder.tvTitle, model.getTitle());
        setText(itemViewHolder.tvTime, model.getCreate_time());
        // The change value is shown as the model returns it, with no sign or unit added. No
        // setItemClick follows, so unlike the other list adapters here these rows are never wired
        // for taps.
        setText(itemViewHolder.tvNum, model.getNum());
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
