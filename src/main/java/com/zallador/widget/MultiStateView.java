/*
 * Wraps one inflated content child and adds its own error, empty and loading views after it, then
 * shows exactly one of them at a time through setViewState. The error view holds a message and a
 * retry button; the caller sets the button's listener and changes the message with
 * setErrorMessage.
 */
package com.zallador.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of its states: 0 content (the first child in the layout), 1 error, 2 empty, 3 loading.
 * The error, empty and loading views are made here.
 */
public class MultiStateView extends FrameLayout {

    private View mContentView;
    private final LinearLayout mErrorView;
    private final TextView mErrorText;
    private final Button mRetryButton;
    private final TextView mEmptyView;
    private final ProgressBar mLoadingView;

    /**
     * The state views are only built here. onFinishInflate adds them, so a view made in code
     * without inflation never gets them.
     */
    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorText = newText(context, "加载失败");
        mErrorView.addView(mErrorText);
        mRetryButton = new Button(context);
        mRetryButton.setText("重新加载");
        mErrorView.addView(mRetryButton);
        mEmptyView = newText(context, "暂无数据");
        mEmptyView.setGravity(Gravity.CENTER);
        mLoadingView = new ProgressBar(context);
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the state views are added, so the content is whatever the layout placed
        // first; with no children it is null and content visibility is skipped.
        mContentView = getChildAt(0);
        // Added after the content, so they lie above it in the frame.
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setViewState(0);
    }

    /**
     * Each view is visible only for its own number; any value outside 0 to 3 hides all four.
     */
    public void setViewState(int state) {
        if (mContentView != null) {
            mContentView.setVisibility(state == 0 ? VISIBLE : GONE);
        }
        mErrorView.setVisibility(state == 1 ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == 2 ? VISIBLE : GONE);
        mLoadingView.setVisibility(state == 3 ? VISIBLE : GONE);
    }

    public void setErrorMessage(String message) {
        mErrorText.setText(message);
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }
}
