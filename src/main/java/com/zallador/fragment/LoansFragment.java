/*
 * Shows a paged list of loan offers in an XRecyclerView and opens the chosen offer in a web page.
 * Pull-to-refresh resets page to 1 and load-more advances it; both go through getData. getData
 * asks the server for ten items filtered by the loan type, rate and pledge type held in fields,
 * and hands the result to HCUtils to fill the adapter. Changing the rate or pledge filter reloads
 * the list. Tapping an item first checks login and real-name status, then logs the view and opens
 * its link.
 */
package com.zallador.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.WebActivity;
import com.zallador.adapter.LoansAdapter;
import com.zallador.app.App;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.LoansListModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.LoansListResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.TreeMap;

public class LoansFragment extends com.dorridex.baselib.activity.BaseFragment implements XRecyclerView.LoadingListener, OnItemClickListener {


    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    LoansAdapter adapter;
    Unbinder unbinder;

    private String loans_type;
    private int rateType;
    private int mortgageType;
    /**
     * Current 1-based page; only onRefresh, onLoadMore and onFail change it, and getData reads it
     * when building the request.
     */
    private int page=1;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_loans);
        // Binds the @BindView fields against rootView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LoansAdapter(getActivity(),recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The first load is started through the list's refresh rather than by calling getData
        // directly.
        recyclerView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh page is 1; two load-more calls make it 3, so getData sends
        // page=3 with size=10.
        page ++;
        getData();
    }

    @Override
    public void OnItem(View view, int position) {

        LoansListModel model = adapter.getItem(position);
        // model may be null for a position without an item; isAuthentication runs only for a
        // non-null model and may start the login or real-name screen and return false, in which
        // case nothing is logged or opened.
        if(model!=null&&isAuthentication()){
            viewLoans(model.getId());
            WebActivity.starIntent(getActivity(),model.getTo_link(),null);
        }
    }

    @Override
    public void OnLongItem(View view, int position) {

    }





    private void getData(){
        // Example: rateType 2 and mortgageType 0 add rate=2 and no pledge_type, since a zero
        // filter means no filter; loans_type is added even when it was never set.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("loans_type", loans_type);
        if (rateType != 0) {
            params.put("rate", String.valueOf(rateType));
        }
        if (mortgageType != 0) {
            params.put("pledge_type", String.valueOf(mortgageType));
        }
        new HttpRequest<LoansListResponse>()
                .with(getActivity())
                .setApiCode("_loanslist_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .addParams(params)
                .setListener(new HttpRequest.OnNetworkListener<LoansListResponse>() {
                    @Override
                    public void onSuccess(LoansListResponse data) {
                        // A missing model still calls refreshListForPage, with a null list, so
                        // every success path reports back to the list for the current page.
                        if (data.model != null) {
                            HCUtils.refreshListForPage(recyclerView, adapter, data.model.getList(), page, 10);
                        } else {
                            HCUtils.refreshListForPage(recyclerView, adapter, null, page, 10);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView,page,getActivity(),message);
                        // page is replaced by the value HCUtils.shownPages derives from the
                        // adapter and the page size 10, so the next load-more counts from that
                        // value rather than from the page that failed.
                        page = HCUtils.shownPages(adapter, 10);
                    }
                })
                .start(new LoansListResponse());
    }


    public int getRateType() {
        return rateType;
    }

    /**
     * Reloads only when the value actually changes, so setting the same filter again sends no
     * request; 0 clears the rate filter because getData skips zero.
     */
    public void setRateType(int rateType) {
        if(rateType!=this.rateType){
            this.rateType = rateType;
            recyclerView.refresh();
        }

    }

    public int getMortgageType() {
        return mortgageType;
    }

    /**
     * Same rule as setRateType: reload only on a change, and 0 means no pledge_type parameter.
     */
    public void setMortgageType(int mortgageType) {
        if(mortgageType!=this.mortgageType){
            this.mortgageType = mortgageType;
            recyclerView.refresh();
        }

    }


    /**
     * Unlike the two filters this does not reload; the new type applies from the next getData
     * call.
     */
    public void setLoans_type(String loans_type) {
        this.loans_type = loans_type;
    }


    /**
     * Returns true only when logged in and the stored userStatus equals USER_STATUS_ALREADY_AUTH;
     * each false case opens the screen for what is missing, login or real-name check.
     */
    private boolean isAuthentication() {
        boolean result = false;
        if (!App.isLogin()) {
            Intent intent = new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
        } else {
            String userStatus = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.userStatus, "");
            // A null stored value is treated as empty so the equals call below cannot throw.
            if (userStatus == null)
                userStatus = "";
            if (userStatus.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                result = true;
            } else {
                Intent intent = new Intent(getActivity(),RealNameCheckActivity.class);
                startActivity(intent);
            }
        }
        return result;
    }

    /**
     * Records that the user opened loan id, sent with type 1; both callbacks are empty, so a
     * failure is silent and does not stop the link from opening.
     */
    private void viewLoans(String id){
        new HttpRequest<DefaultResponse>()
                .with(getActivity())
                .setApiCode("_addoperatelist_001")
                .addParam("userToken", App.getToken())
                .addParam("type", 1)
                .addParam("real_id",id)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse data) {
                    }

                    @Override
                    public void onFail(String message) {

                    }
                })
                .start(new DefaultResponse());
    }


}
