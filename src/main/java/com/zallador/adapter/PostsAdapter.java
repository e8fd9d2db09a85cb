/*
 * Fills post rows for an XRecyclerView and launches the post screen for comments. Each holder owns
 * a nested three-column image grid, and taps on that grid are forwarded as taps on the whole post
 * row, so the outer item listener sees one kind of event. The comment label starts PostsActivity
 * for a result. It goes through the fragment when one was given, so that fragment's
 * onActivityResult receives the result; otherwise it goes through the context cast to Activity.
 */
package com.zallador.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallador.R;
import com.zallador.activity.PostsActivity;
import com.zallador.model.PostsModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.view.PostsContentView;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 帖子列表：头像、昵称、时间、正文（全文/收起）、图片、点赞数和评论数。
 * 点评论数打开帖子详情并直接弹出评论框（请求码 422，删帖后由宿主移除该条）。
 */
public class PostsAdapter extends BaseRecyclerViewAdapter<PostsModel> {

    /**
     * Null when the adapter is built through the Context constructor; it decides who launches the
     * comment screen.
     */
    private Fragment fragment;

    public PostsAdapter(Fragment fragment, XRecyclerView xRecyclerView) {
        // The fragment must already be attached, since its activity becomes the adapter context.
        super(fragment.getActivity(), null, xRecyclerView);
        this.fragment = fragment;
    }

    protected PostsAdapter(Context context, XRecyclerView xRecyclerView) {
        super(context, null, xRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getView(parent, R.layout.item_posts));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PostsModel model = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Kept on the holder so image taps inside the nested grid can report the post's row
        // instead of the image's index.
        itemViewHolder.position = position;
        loadImg(itemViewHolder.ivHead, model.getAvatar_url());
        setText(itemViewHolder.tvName, model.getNickname());
        setText(itemViewHolder.tvTime, model.getCreate_time());
        itemViewHolder.postsContent.setData(model);
        // A null or empty image list hides the grid. Otherwise the holder's own image adapter gets
        // this post's list, replacing whatever a recycled holder showed before.
        if (model.getImg() != null && model.getImg().size() > 0) {
            itemViewHolder.rvImg.setVisibility(View.VISIBLE);
            itemViewHolder.imgAdapter.setList(model.getImg());
        } else {
            itemViewHolder.rvImg.setVisibility(View.GONE);
        }
        setText(itemViewHolder.tvZan, "赞 " + model.getDianzan());
        setText(itemViewHolder.tvComment, "评论 " + model.getPinglunshu());
        // A fresh listener is set on every bind and captures this row's model, so a recycled view
        // never opens the previous post.
        itemViewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostsActivity.class);
                intent.putExtra("postsId", model.getId());
                intent.putExtra("comment", true);
                // With a fragment, the result goes to that fragment's onActivityResult. Without
                // one, mContext must be an Activity or the cast fails.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, PostsActivity.requestCode);
                } else {
                    ((Activity) mContext).startActivityForResult(intent, PostsActivity.requestCode);
                }
            }
        });
        setItemClick(itemViewHolder.itemView, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements OnItemClickListener {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.posts_content)
        PostsContentView postsContent;
        @BindView(R.id.rv_img)
        RecyclerView rvImg;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        /**
         * One grid adapter per holder, created empty and refilled on every bind.
         */
        PostsItemImgAdapter imgAdapter;
        int position;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgAdapter = new PostsItemImgAdapter(mContext, null);
            imgAdapter.setOnItemClickListener(this);
            // Three images per row; nested scrolling is off so the grid does not take scroll
            // gestures from the outer list.
            rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvImg.setNestedScrollingEnabled(false);
            rvImg.setAdapter(imgAdapter);
        }

        // 点图片与点整条相同：打开帖子
        @Override
        public void OnItem(View view, int imgPosition) {
            // The image index is dropped: tapping the third picture of row 4 reports itemView and
            // 4, the same as tapping the row itself.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItem(itemView, position);
            }
        }

        /**
         * Long presses on images do nothing.
         */
        @Override
        public void OnLongItem(View view, int imgPosition) {
        }
    }
}
