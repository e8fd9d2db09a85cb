/*
 * Lists system messages, one row per SystemMsgModel, each built from layout_item_system_message.
 * Binding picks an icon from action_type, then shows time, title and f_title as plain text. Row
 * clicks go to the base adapter's mOnItemClickListener with the bound position.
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

import com.zallador.R;
import com.zallador.adapter.BaseRecyclerViewAdapter;
import com.zallador.mine.entity.SystemMsgModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

public class SystemMsgAdapter extends BaseRecyclerViewAdapter<SystemMsgModel> {
    public SystemMsgAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.layout_item_system_message));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            SystemMsgModel model = getItem(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // 1为申请消息 2为商家消息 其他为普通消息
            int msgTypeRes;
            // Example: action_type "1" gives the apply icon and "2" the business icon. null or any
            // other value, such as "3", gives the normal icon, and null is handled because equals
            // is called on the literal.
            if ("1".equals(model.getAction_type())) {
                msgTypeRes = R.drawable.img_mine_apply_message;
            } else if ("2".equals(model.getAction_type())) {
                msgTypeRes = R.drawable.img_mine_business_message;
            } else {
                msgTypeRes = R.drawable.img_mine_normal_message;
            }
            // Here loadImg receives a drawable resource id, not the avatar URL used in
            // CircleMsgAdapter.
            loadImg(itemViewHolder.ivMsgType, msgTypeRes);
            // Unlike CircleMsgAdapter, create_time is shown as received, with no relative
            // formatting.
            setText(itemViewHolder.tvMsgTime, model.getCreate_time());
            setText(itemViewHolder.tvMsgTitle, model.getTitle());
            setText(itemViewHolder.tvMsgSubTitle, model.getF_title());

            /**
             * 条目点击
             */
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter run with no listener registered. The
                    // position passed is the one captured when the row was bound.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItem(v, position);
                    }
                }
            });
        }
    }

    /**
     * The fields are package-private so that ButterKnife.bind in the constructor, through the
     * binding class, can assign them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_msg_type)
        ImageView ivMsgType; // 消息类型图标
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle; // 消息标题
        @BindView(R.id.tv_msg_time)
        TextView tvMsgTime; // 消息时间
        @BindView(R.id.tv_msg_sub_title)
        TextView tvMsgSubTitle;  // 消息详情


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
