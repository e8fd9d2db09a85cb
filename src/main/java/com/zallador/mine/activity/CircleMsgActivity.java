/*
 * Shows the user's circle messages as a paged XRecyclerView list, 10 per page, where tapping a row
 * opens its post in PostsActivity. Refresh and load-more both go through getCircleMsg with the
 * current page. On success, HCUtils.refreshListForPage gets the page. On failure, page is
 * recomputed from the adapter's contents. A first page with no rows swaps the list for the empty
 * view.
 */
package com.zallador.mine.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.app.App;
import com.zallador.mine.adapter.CircleMsgAdapter;
import com.zallador.mine.entity.CircleMsgModel;
import com.zallador.mine.response.CircleMsgResponse;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Describe：圈子消息
 */
public class CircleMsgActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener, OnItemClickListener {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private CircleMsgAdapter circleMsgAdapter;
    /**
     * Page number sent to the server, starting at 1. onRefresh resets it and onLoadMore increments
     * it before each request.
     */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_message);
    }

    @Override
    protected void initView() {
        // Registers this activity for the list's refresh and load-more events, which arrive as
        // onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        circleMsgAdapter = new CircleMsgAdapter(this, recyclerView);
        recyclerView.setAdapter(circleMsgAdapter);
    }

    @Override
    protected void initDates() {
        recyclerView.refresh();
    }

    @Override
    protected void initListener() {
        circleMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_circle_message);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCircleMsg();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1, load-more asks for page 2. If that fails, onFail replaces page
        // with the value HCUtils.shownPages derives from the adapter.
        page++;
        getCircleMsg();
    }

    private void getCircleMsg() {
        new HttpRequest<>()
                .with(mContext)
                .addParam("apiCode", "_otitlelist_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        CircleMsgResponse circleMsgResponse = (CircleMsgResponse) response;
                        List<CircleMsgModel> circleMsgModels = circleMsgResponse.getCircleMsgModels();
                        // Only a first page with no rows shows the empty view. An empty later page
                        // just goes on to refreshListForPage.
                        if (page == 1 && circleMsgModels.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        HCUtils.refreshListForPage(recyclerView, circleMsgAdapter, circleMsgModels, page, 10);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, CircleMsgActivity.this, message);
                        // Recomputes page from the rows already shown, at page size 10, instead of
                        // keeping the number that failed.
                        page = HCUtils.shownPages(circleMsgAdapter, 10);
                    }
                })
                .start(new CircleMsgResponse());
    }


    @Override
    public void OnItem(View view, int position) {
        Intent intent = new Intent(this, PostsActivity.class);
        // position indexes the adapter's items. The post id is passed under the extra key postsId.
        intent.putExtra("postsId", circleMsgAdapter.getItem(position).getPost_id());
        startActivity(intent);
    }

    @Override
    public void OnLongItem(View view, int position) {

    }
}
