/*
 * Binds comment rows in one of two mirrored columns. Comments flagged isMe go in the right column
 * and all others in the left, and the main text is aligned to match. Each row shows the avatar,
 * nickname, a floor number suffixed with "楼", the time and the remark. It also shows an optional
 * quoted reply that starts with a clickable "@name". The adapter itself listens for avatar taps:
 * the row position is stored as the avatar container's tag, and onClick reads it back to open
 * UserActivity for that comment's user.
 */
package com.zallador.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallador.R;
import com.zallador.activity.UserActivity;
import com.zallador.model.CommentModel;
import com.zallador.view.CommentMClickableSpan;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * Acts as the shared click listener for every avatar container.
 */
public class PostsContentAdapter extends BaseRecyclerViewAdapter<CommentModel> implements View.OnClickListener {


    public PostsContentAdapter(Context context, XRecyclerView xrecyclerView) {
        super(context, null, xrecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getView(parent, R.layout.layout_posts_commnet);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // This cast assumes every holder came from onCreateViewHolder here.
        ViewHolder holder = (ViewHolder) viewHolder;
        final CommentModel model = getItem(position);
        if (model != null) {
            // These locals are pointed at one column's views, so the filling code below is written
            // once for both sides.
            ImageView ivHead;
            LinearLayout llHead;
            TextView tvName;
            ImageView ivMain;
            TextView tvFloor;
            TextView tvTime;
            if (model.isMe()) {
                // Both columns have their visibility set on every bind, so a recycled row never
                // shows both or keeps the previous side.
                holder.rlLeft.setVisibility(View.GONE);
                holder.rlRight.setVisibility(View.VISIBLE);

                ivHead = holder.ivHeadRight;
                llHead = holder.llHeadRight;
                tvName = holder.tvNameRight;
                ivMain = holder.ivMainRight;
                tvFloor = holder.tvFloorRight;
                tvTime = holder.tvTimeRight;

                holder.tvContent.setGravity(Gravity.RIGHT);
            } else {
                holder.rlLeft.setVisibility(View.VISIBLE);
                holder.rlRight.setVisibility(View.GONE);

                ivHead = holder.ivHeadLeft;
                llHead = holder.llHeadLeft;
                tvName = holder.tvNameLeft;
                ivMain = holder.ivMainLeft;
                tvFloor = holder.tvFloorLeft;
                tvTime = holder.tvTimeLeft;

                holder.tvContent.setGravity(Gravity.LEFT);
            }

            loadImg(ivHead, model.getAvatar_url());
            setText(tvName, model.getNickname());
            // Example: floor 3 is shown as "3楼".
            setText(tvFloor, model.getLoucen() + "楼");
            setText(tvTime, model.getCreate_time());
            setText(holder.tvContent, model.getRemark());

            // Only a value of exactly 1 shows the marker; any other value hides it.
            if (model.getTiezhu() == 1) {
                ivMain.setVisibility(View.VISIBLE);
            } else {
                ivMain.setVisibility(View.GONE);
            }

            // Tags are rewritten on each bind because holders are reused, and onClick depends on
            // the current position.
            llHead.setTag(position);
            holder.tvOldContent.setTag(position);

            llHead.setOnClickListener(this);

            // The row click is wired only if a listener exists when the row is bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.OnItem(v, position);
                    }
                });
            }

            if (model.getBack_remark() != null) {
                holder.tvOldContent.setVisibility(View.VISIBLE);
                String userName = model.getBack_remark().getNickname();
                String content = model.getBack_remark().getRemarklist();
                // The text is "@", then the replied user's name, then the reply content with no
                // separator. For example, user "Ann" and content "ok" give "@Annok", and the span
                // then covers characters 0 to 4, which is "@Ann".
                SpannableString spannableString = new SpannableString("@" + userName + content);
                // The span receives the reply's huifu_user value along with the context.
                CommentMClickableSpan commentMClickableSpan = new CommentMClickableSpan(mContext, model.getBack_remark().getHuifu_user());
                // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span and text
                // inserted at its end does not.
                spannableString.setSpan(commentMClickableSpan, 0, ("@" + userName).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvOldContent.setText(spannableString);
                // Without LinkMovementMethod, taps on the span would not reach it.
                holder.tvOldContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Hidden when there is no back_remark, so a recycled row does not show an old
                // quote.
                holder.tvOldContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views with no Integer tag are ignored. Only avatar containers get this adapter as their
        // listener.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            CommentModel model = getItem(position);
            if (model != null) {
                Intent intent = new Intent(mContext, UserActivity.class);
                // The user id is passed under the "uid" key.
                intent.putExtra("uid", model.getUser_id());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, using the ids in each annotation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_left)
        ImageView ivHeadLeft;
        @BindView(R.id.tv_name_left)
        TextView tvNameLeft;
        @BindView(R.id.iv_main_left)
        ImageView ivMainLeft;
        @BindView(R.id.tv_time_left)
        TextView tvTimeLeft;
        @BindView(R.id.ll_head_left)
        LinearLayout llHeadLeft;
        @BindView(R.id.rl_left)
        RelativeLayout rlLeft;
        @BindView(R.id.iv_head_right)
        ImageView ivHeadRight;
        @BindView(R.id.ll_head_right)
        LinearLayout llHeadRight;
        @BindView(R.id.tv_name_right)
        TextView tvNameRight;
        @BindView(R.id.iv_main_right)
        ImageView ivMainRight;
        @BindView(R.id.tv_floor_right)
        TextView tvFloorRight;
        @BindView(R.id.tv_time_right)
        TextView tvTimeRight;
        @BindView(R.id.rl_right)
        RelativeLayout rlRight;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_old_content)
        TextView tvOldContent;
        @BindView(R.id.tv_floor_left)
        TextView tvFloorLeft;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
