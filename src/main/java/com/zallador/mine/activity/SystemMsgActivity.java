/*
 * Paged list of system messages with pull-to-refresh and load-more; each page of 10 is fetched
 * from the server with the user token. The XRecyclerView calls onRefresh or onLoadMore, which set
 * the shared page counter and call getData. getData passes the parsed list to
 * HCUtils.refreshListForPage; on failure it calls HCUtils.refreshFail and recomputes page. A tap
 * on a row opens a detail screen chosen by the message's action type, and destroying the screen
 * starts the UserInfoEngine again with the current token.
 */
package com.zallador.mine.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.app.App;
import com.zallador.mine.adapter.SystemMsgAdapter;
import com.zallador.mine.controller.UserInfoEngine;
import com.zallador.mine.entity.SystemMsgModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.response.SystemMsgResponse;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Describe :系统消息
 */
public class SystemMsgActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener, OnItemClickListener {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private SystemMsgAdapter systemMsgAdapter;

    /**
     * One-based page number shared by refresh, load-more and the request; onFail rewrites it from
     * the adapter's contents.
     */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_system_message);

    }

    @Override
    protected void initView() {
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        systemMsgAdapter = new SystemMsgAdapter(this, recyclerView);
        systemMsgAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(systemMsgAdapter);
    }

    @Override
    protected void initDates() {

        recyclerView.refresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_system_message);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }


    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances page before fetching: with pages 1 and 2 shown, page becomes 3 and
        // the request asks for the third batch of 10.
        page += 1;
        getData();
    }


    private void getData() {
        new HttpRequest<>().with(mContext)
                .addParam("apiCode", "_infomationlist_001")
                .addParam("userToken",App.getToken())
                .addParam("page",page)
                .addParam("size",10)
                .setListener(new HttpRequest.OnNetworkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is cast to SystemMsgResponse, the type passed to start()
                        // below, to reach this page's message list.
                        SystemMsgResponse systemMsgResponse = (SystemMsgResponse) response;
                        List<SystemMsgModel> systemMsgModelList = systemMsgResponse.getSystemMsgModelList();
                        // Only an empty first page swaps the list for the empty view; an empty
                        // later page goes to refreshListForPage like any other.
                        if (page == 1 && systemMsgModelList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        // The 10 passed here has to match the size parameter sent with the request
                        // and the page size given to shownPages in onFail.
                        HCUtils.refreshListForPage(recyclerView, systemMsgAdapter, systemMsgModelList, page, 10);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, SystemMsgActivity.this, message);
                        // Instead of keeping the increment made in onLoadMore, page is replaced by
                        // the value HCUtils.shownPages computes from the adapter and the page size
                        // 10.
                        page = HCUtils.shownPages(systemMsgAdapter, 10);
                    }
                }).start(new SystemMsgResponse());
    }


    @Override
    public void OnItem(View view, int position) {
        /**
         * action_type	N	1资讯详情；2商务详情；3报名详情；4  APP首页；5 职场圈话题详情
         action_id	N	action_type的值有ID 的返回id
         */
        SystemMsgModel systemMsgModel = systemMsgAdapter.getItem(position);
        // Each branch needs both a matching action_type and a non-empty action_id; type 4, any
        // other type, or a missing id makes the tap do nothing.
        if ("1".equals(systemMsgModel.getAction_type()) && !TextUtils.isEmpty(systemMsgModel.getAction_id())) {
            Navigator.navigateToNotificationDetailActivity(this, systemMsgModel.getAction_id());
        } else if ("2".equals(systemMsgModel.getAction_type()) && !TextUtils.isEmpty(systemMsgModel.getAction_id())) {
            Navigator.navigateToBusinessDetailActivity(this, systemMsgModel.getAction_id());
        } else if ("3".equals(systemMsgModel.getAction_type()) && !TextUtils.isEmpty(systemMsgModel.getAction_id())) {
            Navigator.navigateToApplyDetailActivity(this, systemMsgModel.getAction_id());
        } else if ("5".equals(systemMsgModel.getAction_type()) && !TextUtils.isEmpty(systemMsgModel.getAction_id())) {
            // Type 5 has no Navigator method here, so PostsActivity is started directly with the
            // id under the postsId extra.
            Intent intent = new Intent(this, PostsActivity.class);
            intent.putExtra("postsId", systemMsgModel.getAction_id());
            startActivity(intent);
        }
    }

    @Override
    public void OnLongItem(View view, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the screen is torn down, the UserInfoEngine singleton is started again with the
        // current token.
        UserInfoEngine.getInstance(this).startEngine(App.getToken());
    }
}
