/*
 * Shows a paged list of apply-channel records and opens a detail screen when a row is tapped.
 * getInstance stores a status int in the arguments, and initView reads it back, wires the list,
 * adapter and click listener, and then asks the list to refresh. Pull-to-refresh and load-more
 * share the page field and both go through getData. getData asks for PAGE_SIZE rows per page and
 * adds a status filter only when the status is non-zero. searchApplyChannel reloads page 1 when
 * its input is empty; otherwise it calls a search endpoint and replaces the list with one unpaged
 * result.
 */
package com.zallador.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.fragment.BaseFragment;
import com.zallador.mine.adapter.ApplyChannelAdapter;
import com.zallador.mine.entity.ApplyChannelModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.response.ApplyChannelResponse;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class ApplyChannelFragment extends BaseFragment implements
        XRecyclerView.LoadingListener,
        OnItemClickListener {
    /**
     * Argument key for the status filter; a status of 0 means that no filter is sent.
     */
    public static final String EXTRA_TYPE = "channel_status";
    /**
     * Sent as the request size and also passed to the helpers that place rows and count the pages
     * already shown.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private ApplyChannelAdapter applyChannelAdapter;
    private int channelStatus;
    /**
     * Number of the last page requested, starting at 1; onRefresh, onLoadMore and the failure
     * rollback in getData all write it.
     */
    private int page;

    public static ApplyChannelFragment getInstance(int type) {
        ApplyChannelFragment applyChannelFragment = new ApplyChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        applyChannelFragment.setArguments(bundle);
        return applyChannelFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_apply_channel;
    }

    @Override
    public void initView() {
        // With no arguments, channelStatus stays 0 and requests carry no status parameter.
        if (getArguments() != null)
            channelStatus = getArguments().getInt(EXTRA_TYPE);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        applyChannelAdapter = new ApplyChannelAdapter(getContext(), recyclerView);
        applyChannelAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(applyChannelAdapter);
        recyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent; onFail moves it back.
        page++;
        getData(page);
    }

    /**
     * The parameter shadows the field, so the callbacks use the page this request was made for
     * even if the field has changed before the response arrives.
     */
    private void getData(final int page) {
        HttpRequest<ApplyChannelResponse> applyChannelResponseHttpRequest = new HttpRequest<>();
        applyChannelResponseHttpRequest.with(getContext()).setApiCode("_myaislelist_001")
                .addParam("page", page)
                .addParam("size", PAGE_SIZE)
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ApplyChannelResponse applyChannelResponse = (ApplyChannelResponse) response;
                        List<ApplyChannelModel> applyChannelModels = applyChannelResponse.getApplyChannelModelList();
                        // Passes the requested page and PAGE_SIZE so the helper can place these
                        // rows as that page of the list.
                        HCUtils.refreshListForPage(recyclerView, applyChannelAdapter, applyChannelModels, page, PAGE_SIZE);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, getContext(), message);
                        // Resets the field from the rows the adapter holds, so the next load-more
                        // asks again for the page that failed instead of the one after it.
                        ApplyChannelFragment.this.page = HCUtils.shownPages(applyChannelAdapter, PAGE_SIZE);
                    }
                });
        // The status is added before start so that it goes out with this request.
        if (channelStatus != 0)
            applyChannelResponseHttpRequest.addParam("status", channelStatus);
        applyChannelResponseHttpRequest.start(new ApplyChannelResponse());
    }

    public void searchApplyChannel(final String mobile) {
        // Empty input reloads the normal paged list from page 1 instead of searching.
        if (TextUtils.isEmpty(mobile)) {
            page = 1;
            getData(page);
        } else {
            HttpRequest<ApplyChannelResponse> applyChannelResponseHttpRequest = new HttpRequest<>();
            // The search sends no page or size, so the whole result arrives at once and replaces
            // the list through refreshList.
            applyChannelResponseHttpRequest.with(getContext()).setApiCode("_searchaisle_001")
                    .addParam("userToken", App.getToken())
                    .addParam("sortnum", mobile)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ApplyChannelResponse applyChannelResponse = (ApplyChannelResponse) response;
                            List<ApplyChannelModel> applyChannelModels = applyChannelResponse.getApplyChannelModelList();
                            HCUtils.refreshList(recyclerView, applyChannelAdapter, applyChannelModels);
                        }

                        @Override
                        public void onFail(String message) {
                            // Failure is reported as page 1, and the page field is left as it was.
                            HCUtils.refreshFail(recyclerView, 1, getContext(), message);
                        }
                    });
            if (channelStatus != 0)
                applyChannelResponseHttpRequest.addParam("status", channelStatus);
            applyChannelResponseHttpRequest.start(new ApplyChannelResponse());
        }
    }

    @Override
    public void OnItem(View view, int position) {
        String applyChannelId = applyChannelAdapter.getItem(position).getId();
        Navigator.navigateToApplyDetailActivity(getContext(), applyChannelId);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void OnLongItem(View view, int position) {

    }
}
