/*
 * Shows a paged list of blacklist records in an XRecyclerView. Records are fetched from
 * `_blacklist_001` ten at a time, filtered by the type given through `setType`. Pull-to-refresh
 * resets `page` to 1, and load-more increments it. Both then call `getData`, whose success or
 * failure handler updates the list through HCUtils. Tapping a row opens BlackContentActivity with
 * that row's id.
 */
package com.zallador.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorridex.baselib.activity.BaseFragment;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BlackContentActivity;
import com.zallador.adapter.BlackListAdapter;
import com.zallador.app.App;
import com.zallador.model.BlacklistModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.BlackListResponse;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

public class BlackListFragment extends BaseFragment implements XRecyclerView.LoadingListener, OnItemClickListener {

    XRecyclerView recyclerView;
    BlackListAdapter adapter;
    private String type;

    /**
     * The 1-based page number sent with each request. The refresh and load-more callbacks set it
     * before each request, and a failed request recomputes it.
     */
    private int page = 1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_loans);
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BlackListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The first load is started through the list view's own refresh.
        recyclerView.refresh();
    }

    /**
     * `type` is sent exactly as `setType` left it, so `setType` should be called before the first
     * load.
     */
    private void getData() {
        new HttpRequest<BlackListResponse>()
                .with(getActivity())
                .setApiCode("_blacklist_001")
                .addParam("userToken", App.getToken())
                .addParam("type", type)
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<BlackListResponse>() {
                    @Override
                    public void onSuccess(BlackListResponse response) {
                        // Passes the same page size of 10 that the request asked for.
                        HCUtils.refreshListForPage(recyclerView, adapter, response.list, page, 10);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, getActivity(), message);
                        // After a failure, `page` is recomputed from what the adapter already
                        // holds at 10 per page, rather than being left at the value that failed.
                        page = HCUtils.shownPages(adapter, 10);
                    }
                })
                .start(new BlackListResponse());
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    @Override
    public void OnItem(View v, int position) {
        BlacklistModel model = adapter.getItem(position);
        // `getItem` can return null for this position; in that case the tap is ignored.
        if (model != null) {
            Intent intent = new Intent(getContext(), BlackContentActivity.class);
            intent.putExtra("uid", model.getId());
            startActivity(intent);
        }
    }

    @Override
    public void OnLongItem(View v, int position) {

    }

    public void setType(String type) {
        this.type = type;
    }
}
