/*
 * Shows a paged list of credit card offers and opens a tapped offer's link in a web page.
 * Pull-to-refresh and load-more set page and call getData, which requests ten rows per page and
 * passes the result to HCUtils. A tap first goes through isAuthentication, which may send the user
 * to login or real-name checking instead. Only an authenticated user's tap records the click
 * through viewLoans and opens the link. The title is replaced from cached title settings when they
 * are present.
 */
package com.zallador.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.CardAdapter;
import com.zallador.app.App;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.AppTitleModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.BankCardListResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 信用卡申请页面
 */
public class CardActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    CardAdapter adapter;

    /**
     * 1-based page number shared by the loading callbacks and getData.
     */
    private int page = 1;

    @Override
    protected void initTopBar() {
        getTitleText().setText("信用卡申请");
        initBack();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardAdapter(mContext, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDates() {
        recyclerView.refresh();
        // Cached title settings as JSON. When present they replace the title set in initTopBar,
        // and a null home_xy leaves the title blank.
        String json = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.AppTitle, "");
        AppTitleModel entity = null;
        if (!TextUtils.isEmpty(json)) {
            entity = App.getGson().fromJson(json, AppTitleModel.class);
        }
        if (entity != null) {
            getTitleText().setText(entity.getHome_xy() == null ? "" : entity.getHome_xy());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the failure path in getData has to set it again.
        page++;
        getData();
    }

    @Override
    public void OnItem(View view, int position) {
        if (adapter.getItem(position) == null)
            return;

        // When the user is not logged in or not authenticated, isAuthentication starts the login
        // or real-name screen itself and returns false, so this tap is dropped.
        if (isAuthentication()) {
            // The click record is sent without waiting for its answer, and the link opens with no
            // title.
            viewLoans(adapter.getItem(position).getId());
            WebActivity.starIntent(this,adapter.getItem(position).getLink_to(),null);
        }
    }

    @Override
    public void OnLongItem(View view, int position) {

    }

    //获取列表数据
    private void getData() {
        // The page size of 10 here must match the 10 passed to both HCUtils calls below.
        new HttpRequest<BankCardListResponse>()
                .with(CardActivity.this)
                .setApiCode("_creditlist_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<BankCardListResponse>() {
                    @Override
                    public void onSuccess(BankCardListResponse response) {
                        HCUtils.refreshListForPage(recyclerView, adapter, response.bankCardListModel.getBankcard(), page, 10);
                    }

                    @Override
                    public void onFail(String error) {
                        HCUtils.refreshFail(recyclerView, page, CardActivity.this, error);
                        // After a failure, page is recomputed by HCUtils.shownPages from the
                        // adapter with the same page size, replacing the value that was just
                        // incremented.
                        page = HCUtils.shownPages(adapter, 10);
                    }
                }).start(new BankCardListResponse());
    }

    /**
     * 检查提交认证
     *
     * @return 当前认证是否通过
     */
    private boolean isAuthentication() {
        boolean authentication = false;
        if (!App.isLogin()) {
            //跳转登录页
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            //判断状态
            String status = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.userStatus, "");
            // A missing status counts as empty and so as not authenticated.
            if (null == status)
                status = "";
            // Authentication is true only for a logged-in user whose stored status equals
            // USER_STATUS_ALREADY_AUTH.
            if (status.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                authentication = true;
            } else {
                //跳转实名验证
                Intent intent = new Intent(this, RealNameCheckActivity.class);
                startActivity(intent);
            }
        }
        return authentication;
    }

    //记录用户点击单据和来源
    private void viewLoans(String id) {
        // Records the click as type 2 with the offer id. Both callbacks are empty, so a failed
        // record is not shown to the user.
        new HttpRequest<DefaultResponse>().with(this)
                .setApiCode("_addoperatelist_001")
                .addParam("userToken",App.getToken())
                .addParam("type",2)
                .addParam("real_id",id)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                }).start(new DefaultResponse());
    }


}
