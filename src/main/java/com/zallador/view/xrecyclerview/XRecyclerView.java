/*
 * Wraps the caller's adapter in WrapAdapter, which lays out row 0 as the pull-to-refresh header,
 * then the added header views, then the caller's items, then one footer. Touch moves resize the
 * header, and a release past its full height starts a refresh and calls onRefresh. When scrolling
 * stops near the end, the footer shows loading and onLoadMore is called. isLoadingData blocks
 * further calls until loadMoreComplete or setNoMore. The data observer shifts the caller's change
 * notices by offset() so the wrapped positions stay in step.
 */
package com.zallador.view.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.view.xrecyclerview.progressindicator.indicator.BaseIndicatorController;
import com.zallador.view.xrecyclerview.progressindicator.indicator.SemiCircleSpinIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header, optional header views and a load-more footer around
 * the adapter set on it. Positions passed to that adapter do not count them.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Types from 10000 up are checked before the caller's adapter in onCreateViewHolder, so an
     * item type of 10000, 10001 or 10002 plus a header index would get a wrapper view instead of
     * the caller's.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER = 10002;
    /**
     * The finger's drag is divided by this before it resizes the header: a 90px move changes the
     * header by 30px.
     */
    private static final float DRAG_RATE = 3;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private View mFootView;
    private CustomFooterViewCallBack mFooterCallBack;
    private Adapter mAdapter;
    private final WrapAdapter mWrapAdapter = new WrapAdapter();
    private LoadingListener mLoadingListener;
    /**
     * True from the moment onLoadMore is requested until loadMoreComplete or setNoMore; while
     * true, the scroll check does not ask again.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Caller positions are shifted by offset(): with two header views, a change at item 0
            // becomes wrapped position 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + offset(), toPosition + offset());
        }
    };

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and the default footer exist before any adapter is set, so WrapAdapter can
        // hand them out at the first and last positions.
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new Row(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the default footer; the callback then follows its states.
     */
    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        // Without a callback, the footer is cast to Row in loadMoreComplete, setNoMore and the
        // scroll check, so a view that is not a Row needs a callback.
        mFootView = view;
        mFooterCallBack = callBack;
    }

    /**
     * Shows the refreshing header and asks the listener for the first page.
     */
    public void refresh() {
        // Does nothing without a listener; otherwise the header grows to full height and the
        // spinner starts before onRefresh is called.
        if (mLoadingListener != null) {
            mRefreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        // Also clears the no-more flag, so a fresh first page can load more again.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        // Lets the next idle scroll near the end ask for another page; the default footer
        // collapses to height zero.
        isLoadingData = false;
        if (mFooterCallBack != null) {
            mFooterCallBack.onLoadMoreComplete(mFootView);
        } else {
            ((Row) mFootView).show(0, false, "");
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (mFooterCallBack != null) {
            mFooterCallBack.onSetNoMore(mFootView, noMore);
        } else {
            Row footer = (Row) mFootView;
            // With no more data, the default footer stays at full height showing the end text;
            // otherwise it collapses.
            footer.show(noMore ? footer.mHeight : 0, false, "没有更多了");
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the observer from the old adapter to the new one; the RecyclerView itself only
        // ever holds WrapAdapter, and a null adapter throws at the register call.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(mDataObserver);
        super.setAdapter(mWrapAdapter);
    }

    private int offset() {
        // Counts the refresh header plus the added header views, which is also the wrapped
        // position of the caller's first item.
        return mHeaderViews.size() + 1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Load more is requested only when scrolling has come to rest, a listener is set, no load
        // or refresh is running, more data is allowed and the layout is linear; other layout
        // managers never load more.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isNoMore
                || mRefreshHeader.mState == BaseRefreshHeader.STATE_REFRESHING
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // The footer may have no height, so reaching the last row of the adapter is enough.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            // Example: 5 items with 2 headers give 9 rows, so a last visible position of 7 (the
            // last item) or 8 (the footer) triggers. The flag is set before onLoadMore, so a
            // listener that finishes synchronously can clear it again.
            isLoadingData = true;
            if (mFooterCallBack != null) {
                mFooterCallBack.onLoadingMore(mFootView);
            } else {
                Row footer = (Row) mFootView;
                footer.show(footer.mHeight, true, "正在加载...");
            }
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pulling needs a listener and a header that is currently a child of the list, which is
        // the case only while row 0 is laid out near the top.
        boolean canPull = mLoadingListener != null && mRefreshHeader.getParent() != null;
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPull) {
                    // The header follows a third of the finger's movement, growing on a downward
                    // drag and shrinking on an upward one.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // Returning false keeps the list from also scrolling while the header is
                    // partly shown and not yet refreshing.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.mState < BaseRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // releaseAction returns true only when this release starts a refresh, so onRefresh
                // is called once per pull, and not at all if a refresh is already running.
                if (canPull && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // Counts refresh header, added headers, items and footer: 5 items with 2 headers give
            // 1 + 2 + 5 + 1 = 9. Without an adapter the count is 0, so no header or footer shows.
            return mAdapter == null ? 0 : mAdapter.getItemCount() + offset() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - offset();
            if (position == 0) return TYPE_REFRESH_HEADER;
            // Each header view gets its own type, starting at 10002 for the first, so each keeps
            // its own holder.
            if (index < 0) return TYPE_HEADER + position - 1;
            return index < mAdapter.getItemCount() ? mAdapter.getItemViewType(index) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootView;
            } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                view = mHeaderViews.get(viewType - TYPE_HEADER);
            }
            if (view == null) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int index = position - offset();
            // Header and footer rows are never bound; their content changes directly through
            // Row.show.
            if (index >= 0 && index < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, index);
            }
        }
    }

    /**
     * A centred row of spinner and text; its height is changed to show or hide it.
     */
    static class Row extends LinearLayout {

        /**
         * The full height is 50dp in pixels; the row itself starts at height 0 and shows only once
         * a height is set.
         */
        final int mHeight;
        private final SpinView mSpin;
        private final TextView mText;

        Row(Context context) {
            super(context);
            mHeight = CommonUtils.dip2px(context, 50);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mSpin = new SpinView(context);
            int size = CommonUtils.dip2px(context, 20);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = CommonUtils.dip2px(context, 8);
            addView(mSpin, params);
            mText = new TextView(context);
            mText.setTextColor(Color.parseColor("#999999"));
            mText.setTextSize(14);
            addView(mText);
        }

        void show(int height, boolean spinning, String text) {
            mSpin.run(spinning);
            mText.setText(text);
            setVisibleHeight(height);
        }

        void setVisibleHeight(int height) {
            // Negative heights are clamped to 0, so dragging up past closed leaves the row shut.
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }
    }

    static class RefreshHeader extends Row implements BaseRefreshHeader {

        int mState = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
        }

        void setState(int state) {
            mState = state;
            if (state == STATE_REFRESHING) {
                show(mHeight, true, "正在刷新...");
            } else {
                // Other states keep the current pulled height; they only change the text and stop
                // the spinner.
                show(getVisibleHeight(), false, state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
            }
        }

        @Override
        public void onMove(float delta) {
            // A closed header opens only on a downward delta; once open, it follows both
            // directions. With a full height of 150px, a delta of 15 at 140 gives 155, which is
            // over 150, so the text switches to release-to-refresh.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) delta + getVisibleHeight());
                // While refreshing, the height still follows the finger, but the state and text
                // stay the same.
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        @Override
        public boolean releaseAction() {
            // A refresh starts only when the header is pulled past full height from a
            // non-refreshing state; releasing at exactly full height does not count.
            boolean refresh = getVisibleHeight() > mHeight && mState < STATE_REFRESHING;
            if (refresh) {
                setState(STATE_REFRESHING);
            }
            // A refreshing header settles at full height; any other release collapses it.
            setVisibleHeight(mState == STATE_REFRESHING ? mHeight : 0);
            return refresh;
        }

        @Override
        public void refreshComplete() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }

    static class SpinView extends View {

        private final BaseIndicatorController mIndicator = new SemiCircleSpinIndicator();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean mRunning;

        SpinView(Context context) {
            super(context);
            mPaint.setColor(Color.GRAY);
            // The spinner starts hidden. run shows it and starts the animation only when attached;
            // a later attach restarts it if mRunning is still set.
            mIndicator.setTarget(this);
            setVisibility(GONE);
        }

        void run(boolean running) {
            mRunning = running;
            setVisibility(running ? VISIBLE : GONE);
            mIndicator.setAnimationStatus(running && isAttachedToWindow());
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (mRunning) mIndicator.setAnimationStatus(true);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Cancelled on detach, so a row scrolled off stops animating; mRunning is left as it
            // is for the next attach.
            mIndicator.setAnimationStatus(false);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mIndicator.draw(canvas, mPaint);
        }
    }
}
