/*
 * Vertical view that shows a post's text clipped to a line limit, with a "full content"/"pack up"
 * toggle beneath it. setData(PostsModel) picks the initial state from the model and delegates to
 * the private setData, which sets the line limit, the toggle text and visibility. onClick switches
 * between expanded and collapsed and writes the new state back into the model. Because the flag
 * lives in the model, a view bound again to the same post, such as a recycled list row, shows it
 * as the user left it.
 */
package com.zallador.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallador.R;
import com.zallador.model.PostsModel;

/***
 * 帖子内容view
 */
public class PostsContentView extends LinearLayout implements View.OnClickListener {

    private TextView tvTopicContent;
    private TextView tvAllContent;

    private PostsModel postsModel;
    private OnPostsContentViewListener onPostsContentViewListener;

    private Context mContext;
    /**
     * Collapsed line limit from the last setData call; onClick reuses it when collapsing.
     */
    private int postsContentMaxLines;

    public PostsContentView(Context context) {
        super(context);
        init(context);
    }

    public PostsContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostsContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);

        tvTopicContent = new TextView(mContext);

        {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvTopicContent.setLayoutParams(layoutParams);
            tvTopicContent.setTextSize(15);
            tvTopicContent.setLineSpacing(0, 1.2f);
            tvTopicContent.setEllipsize(TextUtils.TruncateAt.END);
            tvTopicContent.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        }

        addView(tvTopicContent);

        tvAllContent = new TextView(mContext);
        tvAllContent.setTextSize(15);
        tvAllContent.setTextColor(mContext.getResources().getColor(R.color.main_color));
        tvAllContent.setText(mContext.getResources().getString(R.string.full_content));
        tvAllContent.setOnClickListener(this);
        // Hidden until setData finds the content expandable; only this view listens for clicks, so
        // tapping the text itself toggles nothing.
        tvAllContent.setVisibility(GONE);
        addView(tvAllContent);
    }

    public void setData(PostsModel postsModel) {
        // A null model only clears the reference; the texts already shown stay as they are.
        if (postsModel == null){
            this.postsModel = null;
            return;
        }
        // Binding the same instance again is skipped, so the current expansion is not reset.
        if (this.postsModel != postsModel) {
            this.postsModel = postsModel;
            //置顶状态，只展示一行且不可展开
            if (postsModel.getStick_type() == 1) {
                // Posts with stick type 1 get one line and no toggle, whatever the model's flags
                // say.
                setData(false, false, postsModel.getContent(), 1);
            } else {
                setData(postsModel.isContentMax(), postsModel.isShowAll(), postsModel.getContent(), postsModel.getMaxLine());
            }
        }
    }

    /**
     * 设置数据
     * @param isContentMax  内容是否可以展开（收起）
     * @param isShowAll 内容是否已经展开
     * @param content   显示的内容
     * @param maxLine   默认展示的最大行数
     */
    private void setData(boolean isContentMax, boolean isShowAll, String content, int maxLine) {
        // A maxLine of 0 falls back to four lines; for example, maxLine 0 with isContentMax false
        // shows at most 4 lines and no toggle.
        postsContentMaxLines = maxLine == 0 ? 4 : maxLine;
        if (isContentMax) {
            tvAllContent.setVisibility(VISIBLE);
            if (isShowAll) {
                //展示原来的文本内容
                tvAllContent.setText(getResources().getString(R.string.pack_up));
                tvTopicContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                //显示部分文本内容
                tvAllContent.setText(getResources().getString(R.string.full_content));
                tvTopicContent.setMaxLines(postsContentMaxLines);
            }
        } else {
            //不显示查看全部
            tvAllContent.setVisibility(GONE);
            tvTopicContent.setMaxLines(postsContentMaxLines);
        }
        // Empty or null content hides the text view, while the toggle keeps the visibility chosen
        // above.
        if (!TextUtils.isEmpty(content)) {
            tvTopicContent.setVisibility(VISIBLE);
            tvTopicContent.setText(content);
        } else {
            tvTopicContent.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a model, a click always expands, since showAll stays false.
        boolean showAll = false;

        if (postsModel != null){
            showAll = postsModel.isShowAll();
        }

        if (showAll) {
            tvAllContent.setText(getResources().getString(R.string.full_content));
            tvTopicContent.setMaxLines(postsContentMaxLines);
            if (onPostsContentViewListener != null){
                onPostsContentViewListener.onPackUp(this);
            }
        } else {
            tvTopicContent.setMaxLines(Integer.MAX_VALUE);
            tvAllContent.setText(getResources().getString(R.string.pack_up));
            if (onPostsContentViewListener != null){
                onPostsContentViewListener.onShowAll(this);
            }
        }
        // The flag is flipped after the views are updated, so the branch above acts on the state
        // from before the click.
        if (postsModel != null){
            postsModel.setShowAll(!postsModel.isShowAll());
        }
    }

    public void setOnPostsContentViewListener(OnPostsContentViewListener onPostsContentViewListener) {
        this.onPostsContentViewListener = onPostsContentViewListener;
    }

    /**
     * Notified from onClick after the views have changed: onShowAll when expanding, onPackUp when
     * collapsing, with the clicked view passed in.
     */
    public interface OnPostsContentViewListener {
        void onShowAll(PostsContentView postsContentView);

        void onPackUp(PostsContentView postsContentView);
    }
}
