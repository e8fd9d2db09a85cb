/*
 * Fills follow and fan rows and exposes two separate tap paths: the row goes through the base item
 * listener, and the attention label goes through a listener set with setOnAttentionChangeListener.
 * The adapter never changes the label itself; it shows "已关注" only after a rebind sees guanzhu
 * equal to "2".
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
import com.zallador.mine.entity.FriendsModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 关注 / 粉丝列表：头像、昵称和关注按钮（guanzhu "2" 已关注），点按钮交给 onAttentionChangeListener。
 */
public class FriendsAdapter extends BaseRecyclerViewAdapter<FriendsModel> {

    /**
     * Read at click time, so it can be set after rows are bound; when it is null, label taps do
     * nothing.
     */
    private onAttentionChangeListener attentionChangeListener;

    public FriendsAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    public void setOnAttentionChangeListener(onAttentionChangeListener listener) {
        attentionChangeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_friends));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FriendsModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        loadImg(itemViewHolder.ivHead, model.getAvatar_url());
        setText(itemViewHolder.tvName, model.getNickname());
        // Any value other than "2", null included, shows "关注".
        setText(itemViewHolder.tvAttention, "2".equals(model.getGuanzhu()) ? "已关注" : "关注");
        itemViewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionChangeListener != null) {
                    // Passes the position captured at bind time; the listener has to look the
                    // model up itself.
                    attentionChangeListener.onChange(position);
                }
            }
        });
        setItemClick(itemViewHolder.itemView, position);
    }

    public interface onAttentionChangeListener {
        void onChange(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_attention)
        TextView tvAttention;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
