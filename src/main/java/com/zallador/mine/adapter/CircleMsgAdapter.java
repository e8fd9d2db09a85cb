/*
 * Shows the circle messages the user received, one row per CircleMsgModel. onCreateViewHolder
 * inflates the row layout through the base adapter's getView. onBindViewHolder fills in the
 * avatar, nickname, action text, remark and relative time, and hides the remark for type "2". Row
 * clicks are forwarded to the base adapter's mOnItemClickListener with the bound position.
 */
package com.zallador.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.zallador.R;
import com.zallador.adapter.BaseRecyclerViewAdapter;
import com.zallador.mine.entity.CircleMsgModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 用户收到的朋友圈消息
 */

public class CircleMsgAdapter extends BaseRecyclerViewAdapter<CircleMsgModel>{
    public CircleMsgAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.layout_item_circle_message));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ItemViewHolder) {
            CircleMsgModel model = getItem(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            loadImg(itemViewHolder.ivHead, model.getAvatar_url());
            setText(itemViewHolder.tvMsgName, model.getNickname());
            // The action label is CircleMsgModel.convertType applied to the raw type string, the
            // same string tested just below.
            setText(itemViewHolder.tvMsgAction, CircleMsgModel.convertType(model.getType()));
            // For type "2" the content view is hidden, and every other type shows the remark. Both
            // branches set visibility because a recycled holder may come from a row of the other
            // kind.
            if ("2".equals(model.getType())) {
                itemViewHolder.tvMsgContent.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvMsgContent.setVisibility(View.VISIBLE);
                setText(itemViewHolder.tvMsgContent, model.getRemark());
            }
            // create_time goes through TimeUtils.getFriendlyTimeSpanByNow, which shows the time as
            // a span relative to now rather than as the raw value.
            setText(itemViewHolder.tvMsgTime, TimeUtils.getFriendlyTimeSpanByNow(model.getCreate_time()));

            /**
             * 条目点击
             */
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after binding still
                    // receives clicks. The position passed is the one captured when the row was
                    // bound.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItem(v, position);
                    }
                }
            });
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the five annotated fields from the row view. The
     * fields are package-private so the binding class can assign them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead; // 头像
        @BindView(R.id.tv_msg_name)
        TextView tvMsgName; // 名称
        @BindView(R.id.tv_msg_action)
        TextView tvMsgAction; // 动作
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.tv_msg_time)
        TextView tvMsgTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
