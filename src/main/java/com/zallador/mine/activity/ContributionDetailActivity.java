/*
 * Lists contribution-value detail records in a paged XRecyclerView, 10 per request. onRefresh
 * restarts at page 1 and onLoadMore asks for the next page. Both go through getContribution. Its
 * success passes the page to HCUtils.refreshListForPage, and its failure reports through
 * HCUtils.refreshFail and resets page from what the adapter holds. This screen has no empty view
 * and no item click handling.
 */
package com.zallador.mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.app.App;
import com.zallador.mine.adapter.ContributionDetailAdapter;
import com.zallador.mine.entity.ContributionDetailModel;
import com.zallador.response.ContributionDetailResponse;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Describe：贡献值明细
 */
public class ContributionDetailActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Starts at 0 and becomes 1 only when onRefresh runs. A load-more before any refresh would
     * therefore ask for page 1 (0 plus 1).
     */
    private int page;
    private ContributionDetailAdapter contributionDetailAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_contribution_detail);
    }

    @Override
    protected void initView() {
        // Registers this activity for the list's refresh and load-more events, which arrive as
        // onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        contributionDetailAdapter = new ContributionDetailAdapter(this, recyclerView);
        recyclerView.setAdapter(contributionDetailAdapter);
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
        getTitleText().setText(R.string.mine_title_contribution_detail);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getContribution();
    }

    @Override
    public void onLoadMore() {
        page++;
        getContribution();
    }

    private void getContribution(){
        new HttpRequest<>()
                .with(mContext)
                .addParam("apiCode", "_userrecharge_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ContributionDetailResponse contributionDetailResponse = (ContributionDetailResponse) response;
                        List<ContributionDetailModel> contributionDetailModels = contributionDetailResponse.getContributionDetailModels();
                        // Unlike the circle message list, an empty first page is passed straight
                        // on, with no separate empty view.
                        HCUtils.refreshListForPage(recyclerView, contributionDetailAdapter, contributionDetailModels, page, 10);

                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, ContributionDetailActivity.this, message);
                        // Example: page 3 fails to load. page then becomes whatever shownPages
                        // derives from the adapter's rows at size 10, rather than staying 3.
                        page = HCUtils.shownPages(contributionDetailAdapter, 10);
                    }
                })
                .start(new ContributionDetailResponse());
    }
}
