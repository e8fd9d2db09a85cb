/*
 * Shows a paged list of the user's business records and opens a detail screen when a row is
 * tapped. getInstance puts a status int into the arguments, and initView wires the list and
 * adapter and then asks it to refresh. onRefresh and onLoadMore share the page field and both go
 * through getData. getData requests PAGE_SIZE rows and adds a status filter only when the status
 * is non-zero. searchBusiness resets the page to 1 and either reloads the normal list or calls a
 * search endpoint whose results replace the list in one unpaged set.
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
import com.zallador.mine.adapter.IntermediateBusinessAdapter;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.response.MineBusinessResponse;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

public class IntermediateBusinessFragment extends BaseFragment implements
        XRecyclerView.LoadingListener,
        OnItemClickListener {
    /**
     * Argument key for the status filter passed to getInstance; it uses the same string as
     * ApplyChannelFragment.
     */
    public static final String EXTRA_TYPE = "channel_status";
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private IntermediateBusinessAdapter intermediateBusinessAdapter;
    private int businessStatus;
    /**
     * Number of the last page requested, starting at 1; refresh, load-more, search and the failure
     * rollback all write it.
     */
    private int page;

    public static IntermediateBusinessFragment getInstance(int type) {
        IntermediateBusinessFragment intermediateBusinessFragment = new IntermediateBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        intermediateBusinessFragment.setArguments(bundle);
        return intermediateBusinessFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_intermediate_business;
    }

    @Override
    public void initView() {
        // With no arguments, businessStatus stays 0 and no status parameter is sent.
        if (getArguments() != null)
            businessStatus = getArguments().getInt(EXTRA_TYPE);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        intermediateBusinessAdapter = new IntermediateBusinessAdapter(getContext(), recyclerView);
        intermediateBusinessAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(intermediateBusinessAdapter);
        recyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed load moves it back.
        page++;
        getData(page);
    }

    /**
     * The callbacks use this captured page, not the field, so a late response is still placed as
     * the page it was requested for.
     */
    private void getData(final int page) {
        HttpRequest<MineBusinessResponse> mineBusinessResponseHttpRequest = new HttpRequest<>();
        mineBusinessResponseHttpRequest.with(getContext()).setApiCode("_mybusiness_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", PAGE_SIZE)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        MineBusinessResponse mineBusinessResponse = (MineBusinessResponse) response;
                        HCUtils.refreshListForPage(recyclerView, intermediateBusinessAdapter,
                                mineBusinessResponse.getIntermediateBusinessModels(), page, PAGE_SIZE);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, getContext(), message);
                        // Sets the page back from the rows already shown in the adapter, so the
                        // next load-more retries the page that failed.
                        IntermediateBusinessFragment.this.page = HCUtils.shownPages(intermediateBusinessAdapter, PAGE_SIZE);
                    }
                });
        // The status is added before start so that it goes out with this request.
        if (businessStatus != 0)
            mineBusinessResponseHttpRequest.addParam("status", businessStatus);
        mineBusinessResponseHttpRequest.start(new MineBusinessResponse());
    }

    public void searchBusiness(final String mobile) {
        // The page resets to 1 in both branches, so a load-more after a search asks for page 2 of
        // the normal list.
        page = 1;
        if (TextUtils.isEmpty(mobile)) {
            getData(page);
        } else {
            HttpRequest<MineBusinessResponse> mineBusinessResponseHttpRequest = new HttpRequest<>();
            // The search sends the input as mobile, with no page or size, and refreshList replaces
            // the whole list with the result.
            mineBusinessResponseHttpRequest.with(getContext()).setApiCode("_searchbusiness_001")
                    .addParam("userToken", App.getToken())
                    .addParam("mobile", mobile)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            MineBusinessResponse mineBusinessResponse = (MineBusinessResponse) response;
                            HCUtils.refreshList(recyclerView, intermediateBusinessAdapter,
                                    mineBusinessResponse.getIntermediateBusinessModels());
                        }

                        @Override
                        public void onFail(String message) {
                            // Failure is reported as page 1; the page field stays at 1, as set
                            // above.
                            HCUtils.refreshFail(recyclerView, 1, getContext(), message);
                        }
                    });
            if (businessStatus != 0)
                mineBusinessResponseHttpRequest.addParam("status", businessStatus);
            mineBusinessResponseHttpRequest.start(new MineBusinessResponse());
        }
    }

    @Override
    public void OnItem(View view, int position) {
        // Opens the detail screen for the tapped row's id.
        String businessId = intermediateBusinessAdapter.getItem(position).getId();
        Navigator.navigateToBusinessDetailActivity(getContext(), businessId);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void OnLongItem(View view, int position) {

    }
}
