/*
 * Fills intermediary agreement rows with the counterparty mobile, a status label, the agreement
 * content and the creation time. Row taps are reported by position through the base adapter.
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
import com.zallador.mine.entity.IntermediateBusinessModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 我的居间业务：对方手机号、状态、协议内容、创建时间。
 */
public class IntermediateBusinessAdapter extends BaseRecyclerViewAdapter<IntermediateBusinessModel> {

    /**
     * Entry 0 is blank; codes 1 to 5 map to the labels in order.
     */
    private static final String[] STATUS = {"", "待签约", "待官方审核", "官方审核未通过", "已生效", "拒绝签约"};

    public IntermediateBusinessAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_intermediate_business));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntermediateBusinessModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        setText(itemViewHolder.tvMobile, model.getMobile());
        String status = model.getStatus();
        // Only a single digit from 1 to 5 passes the regex, so the lookup stays in bounds: "4"
        // shows "已生效" and "5" shows "拒绝签约", while null, "0" or "10" show nothing.
        setText(itemViewHolder.tvStatus, status != null && status.matches("[1-5]") ? STATUS[Integer.parseInt(status)] : "");
        setText(itemViewHolder.tvContent, model.getContent());
        setText(itemViewHolder.tvTime, model.getCreate_time());
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
