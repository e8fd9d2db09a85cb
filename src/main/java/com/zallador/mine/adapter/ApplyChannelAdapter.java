/*
 * Fills application rows from ApplyChannelModel, turning the numeric status string into a label
 * through the STATUS table and formatting the amount with a prefix and a yuan suffix. Rows report
 * taps by position through the base adapter.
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
import com.zallador.mine.entity.ApplyChannelModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 我的申请通道：姓名、手机号、状态、申请金额、申请时间。
 */
public class ApplyChannelAdapter extends BaseRecyclerViewAdapter<ApplyChannelModel> {

    /**
     * Index 0 is blank because only codes 1 to 5 are looked up.
     */
    private static final String[] STATUS = {"", "审核中", "配单中", "等待放款", "放款成功", "审核未通过"};

    public ApplyChannelAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_apply_channel));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplyChannelModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        setText(itemViewHolder.tvName, model.getReal_name());
        setText(itemViewHolder.tvMobile, model.getMobile());
        String status = model.getStatus();
        // The regex accepts exactly one digit from 1 to 5, so parseInt cannot fail and the index
        // stays inside the six entries. "3" gives "等待放款", while null, "0", "6" or "12" give an
        // empty label.
        setText(itemViewHolder.tvStatus, status != null && status.matches("[1-5]") ? STATUS[Integer.parseInt(status)] : "");
        // A null amount still shows "申请金额：元"; "5000" gives "申请金额：5000元".
        setText(itemViewHolder.tvMoney, "申请金额：" + (model.getLoans_num() == null ? "" : model.getLoans_num()) + "元");
        setText(itemViewHolder.tvTime, model.getCreate_time());
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
