/*
 * A RecyclerView adapter for BankCardModel items that shows only each card's image. Every row gets
 * the same fixed height, computed once in the constructor from the screen size. Tapping a row
 * passes the view and its position to the listener held by the base adapter.
 */
package com.zallador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.model.BankCardModel;
import com.zallador.view.xrecyclerview.XRecyclerView;

public class CardAdapter extends BaseRecyclerViewAdapter<BankCardModel> {

    /**
     * Row height in pixels, shared by every row created by this adapter.
     */
    private int itemH;

    public CardAdapter(Context context, XRecyclerView view) {
        super(context, null, view);
        // Takes a fifth of (the first screen-size value minus 20dp), then adds 10dp. Example: if
        // that value is 1080 and dip2px gives 60 for 20dp and 30 for 10dp, then (1080 - 60) × 0.2
        // = 204, plus 30 gives 234.
        itemH = (int) ((CommonUtils.getScreenSize(context)[0] - CommonUtils.dip2px(mContext, 20)) * 0.2f) + CommonUtils.dip2px(mContext, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getView(parent, R.layout.layout_index_item_card);
        // Overrides the inflated layout params so each row is full width and itemH tall.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
        itemView.setLayoutParams(lp);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        // Any holder that is not an ItemViewHolder is left unbound.
        if (itemHolder instanceof ItemViewHolder) {

            final BankCardModel model = getItem(position);
            final ItemViewHolder holder = (ItemViewHolder) itemHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here is the one from this bind.
                    mOnItemClickListener.OnItem(v, position);
                }
            });
            // Replaces the card image on each bind, so a recycled holder does not keep the
            // previous card's picture.
            loadImg(holder.imageView, model.getImg());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_card);
        }
    }
}
