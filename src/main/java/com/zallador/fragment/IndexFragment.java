/*
 * Drives the home screen. Two network requests load the home data and the app titles, which fill
 * the banner carousel, limit image, tool grid, blacklist, loans and bank card views.
 * Pull-to-refresh and refresh repeat both requests. An IndexHandlerThread, given the shared
 * Handler and the blacklist and loans views, is started in initView, paused or resumed through
 * onResume(boolean) and stopped in onDestroy. Taps on entries and banners open other screens, most
 * of them behind isAuthentication, which sends users to login or real-name checking first.
 */
package com.zallador.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtil;
import com.zallador.R;
import com.zallador.activity.ApplyAgreementActivity;
import com.zallador.activity.ApplyChannelActivity;
import com.zallador.activity.ApplyUserChannelActivity;
import com.zallador.activity.BlackListActivity;
import com.zallador.activity.BusinessActivity;
import com.zallador.activity.CardActivity;
import com.zallador.activity.EvaluationActivity;
import com.zallador.activity.LoansActivity;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.UtilActivity;
import com.zallador.activity.WebActivity;
import com.zallador.app.App;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.AppTitleModel;
import com.zallador.model.BannerModel;
import com.zallador.model.IndexModel;
import com.zallador.model.ToolModel;
import com.zallador.response.AppTitleResponse;
import com.zallador.response.GetHomeResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.IndexHandlerThread;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.CarouselTitleView;
import com.zallador.widget.IndexBankView;
import com.zallador.widget.IndexBlackView;
import com.zallador.widget.IndexLoansView;
import com.zallador.widget.UtilsItemView;

/*
首页
 */
public class IndexFragment extends com.dorridex.baselib.activity.BaseFragment implements CarouselTitleView.OnItemPageClick, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_loans)
    TextView tvLoans;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.iv_limit)
    ImageView ivLimit;
    @BindView(R.id.tv_black_null)
    TextView tvBlackNull;
    @BindView(R.id.tv_read_all_util)
    TextView tvReadAllUtil;
    @BindView(R.id.tv_read_all_loans)
    TextView tvReadAllLoans;
    @BindView(R.id.tv_read_all_card)
    TextView tvReadAllCard;
    @BindView(R.id.rl_black)
    RelativeLayout rlBlack;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.tv_dktj)
    TextView tvDktj;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.carousel_view)
    CarouselTitleView carouselView;
    @BindView(R.id.black_view)
    IndexBlackView blackView;
    @BindView(R.id.loans_view)
    IndexLoansView loansView;
    @BindView(R.id.util_view)
    UtilsItemView utilView;
    @BindView(R.id.bank_view)
    IndexBankView bankView;

    /**
     * Holds the latest home payload. onItemPage reads banners from it, so banner taps do nothing
     * until the first successful load.
     */
    private IndexModel indexModel;
    private IndexHandlerThread indexHandlerThread;
    /**
     * Static, so every instance of this fragment hands the same Handler to its IndexHandlerThread.
     */
    private static Handler uiHandler = new Handler();

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_index);
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.srl_colors));
        indexHandlerThread = new IndexHandlerThread();
        indexHandlerThread.setUiHandler(uiHandler);
        indexHandlerThread.setBlackView(blackView);
        indexHandlerThread.setLoansView(loansView);
        indexHandlerThread.start();
    }

    @Override
    protected void initListener() {
        carouselView.setOnItemPageClick(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Sends both requests together with the user token. Their replies can arrive in either order,
     * each updates its own views, and only the home reply stops the refresh spinner.
     */
    private void getData() {
        new HttpRequest<GetHomeResponse>().with(getActivity())
                .setApiCode("_homepageinfo_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<GetHomeResponse>() {
                    @Override
                    public void onSuccess(GetHomeResponse response) {
                        // The views are unbound once the screen is left.
                        if (swipeRefreshLayout == null) return;
                        indexModel = response.indexModel;
                        swipeRefreshLayout.setRefreshing(false);
                        if (indexModel != null) {
                            // With no limit_img URL, the bundled banner_edcp drawable is shown
                            // instead.
                            if (TextUtils.isEmpty(indexModel.getLimit_img())) {
                                ivLimit.setImageResource(R.drawable.banner_edcp);
                            } else {
                                HCUtils.loadWebImg(App.getmContext(), ivLimit, indexModel.getLimit_img());
                            }
                            carouselView.setData(indexModel.getBanner());
                            // The tool list is wrapped in a ToolModel because utilView.setData
                            // takes that type.
                            ToolModel indexUtilModel = new ToolModel();
                            indexUtilModel.setList(indexModel.getToollist());
                            // A null or empty blacklist shows the empty-text view in place of
                            // blackView.
                            if (indexModel.getBlacklist() == null || indexModel.getBlacklist().size() == 0) {
                                tvBlackNull.setVisibility(View.VISIBLE);
                                blackView.setVisibility(View.GONE);
                            } else {
                                tvBlackNull.setVisibility(View.GONE);
                                blackView.setVisibility(View.VISIBLE);
                                blackView.setListModels(indexModel.getBlacklist());
                            }
                            utilView.setData(indexUtilModel);
                            loansView.setData(indexModel.getLoanslist());
                            bankView.setData(indexModel.getBankcard());

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (swipeRefreshLayout == null) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the spinner stops and the message is shown, while the views
                        // keep their previous data.
                        ToastUtil.getInstance().show(getActivity(), message);
                    }
                }).start(new GetHomeResponse());
        new HttpRequest<AppTitleResponse>().with(getActivity())
                .setApiCode("_apptitle_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<AppTitleResponse>() {
                    @Override
                    public void onSuccess(AppTitleResponse response) {
                        // tvLoans is null once the views are unbound, so a late reply is dropped.
                        if (tvLoans == null) return;
                        // The model fills three labels, and only home_xy is checked for null,
                        // showing as empty text. The raw content string is saved under AppTitle in
                        // SharedPreferences. A failed request is ignored and leaves the labels
                        // unchanged.
                        AppTitleModel model = response.model;
                        String content = response.content;
                        tvLoans.setText(model.getHome_wy());
                        tvDktj.setText(model.getHome_tj());
                        tvBankCard.setText(model.getHome_xy() == null ? "" : model.getHome_xy());
                        SharedPreferencesUtils.set(getActivity(), SharedPreferencesUtils.SpEnum.AppTitle, content);

                    }

                    @Override
                    public void onFail(String message) {
                    }
                }).start(new AppTitleResponse());

    }

    /**
     * tv_loans and tv_business require isAuthentication, and iv_limit requires only login.
     * rl_black and the three read-all links open their screens directly, so tv_read_all_loans
     * reaches LoansActivity without the check that tv_loans applies.
     */
    @OnClick({R.id.tv_channel, R.id.tv_loans, R.id.tv_business, R.id.iv_limit, R.id.rl_black,
            R.id.tv_read_all_util, R.id.tv_read_all_loans, R.id.tv_read_all_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_channel:
                startApply();
                break;
            case R.id.tv_loans:
                if (isAuthentication()) {
                    startActivity(new Intent(getContext(), LoansActivity.class));
                }
                break;
            case R.id.tv_business:
                if (isAuthentication()) {
                    startActivity(new Intent(getContext(), BusinessActivity.class));
                }
                break;
            case R.id.iv_limit:
                if (!App.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), EvaluationActivity.class));
                }
                break;
            case R.id.rl_black:
                startActivity(new Intent(getContext(), BlackListActivity.class));
                break;
            case R.id.tv_read_all_util:
                startActivity(new Intent(getContext(), UtilActivity.class));
                break;
            case R.id.tv_read_all_loans:
                startActivity(new Intent(getContext(), LoansActivity.class));
                break;
            case R.id.tv_read_all_card:
                startActivity(new Intent(getContext(), CardActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields to null, which is what the null checks
        // in the network callbacks detect.
        unbinder.unbind();
    }

    /**
     * The position is checked against the banner list. link_way 2 opens the banner link in
     * WebActivity and 3 starts the apply flow, both only if isAuthentication passes. For link_way
     * 1 the check is skipped by short-circuit, so no login screen opens, and any other value does
     * nothing. For example, link_way 2 with a logged-out user opens LoginActivity instead.
     */
    @Override
    public void onItemPage(int position) {
        if (indexModel != null && indexModel.getBanner() != null && position < indexModel.getBanner().size()
                && indexModel.getBanner().get(position) != null) {
            BannerModel bannerModel = indexModel.getBanner().get(position);
            if (bannerModel.getLink_way() != 1 && isAuthentication()) {
                if (bannerModel.getLink_way() == 2) {
                    WebActivity.starIntent(getActivity(), bannerModel.getLink(), null);
                } else if (bannerModel.getLink_way() == 3) {
                    startApply();
                }
            }
        }
    }

    /**
     * Called by the host rather than by the lifecycle: true resumes the handler thread and false
     * pauses it.
     */
    public void onResume(boolean onResume) {
        if (onResume) {
            indexHandlerThread.onResume();
        } else {
            indexHandlerThread.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        indexHandlerThread.onDestroy();
    }

    /**
     * Returns true only for a logged-in user whose stored userStatus equals
     * USER_STATUS_ALREADY_AUTH. Otherwise it opens LoginActivity if the user is not logged in, or
     * RealNameCheckActivity for any other status, including a missing one, and returns false.
     * Callers simply skip their navigation on false.
     */
    private boolean isAuthentication() {
        boolean isAuth = false;
        if (!App.isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            String userStatus = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.userStatus, "");
            if (userStatus == null) {
                userStatus = "";
            }
            if (userStatus.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                isAuth = true;
            } else {
                startActivity(new Intent(getActivity(), RealNameCheckActivity.class));
            }
        }
        return isAuth;
    }

    public void refresh() {
        getData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Checks run in order: isAuthentication, then the ApplyAgreement flag, where the default false
     * opens ApplyAgreementActivity, then LoginUserType with default "1". "1" opens
     * ApplyUserChannelActivity, "2" opens ApplyChannelActivity, and any other value opens nothing.
     * tvChannel is disabled before these checks and enabled again afterwards on every path.
     */
    private void startApply() {
        tvChannel.setEnabled(false);
        if (isAuthentication()) {
            if (!(boolean) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.ApplyAgreement, false)) {
                startActivity(new Intent(getContext(), ApplyAgreementActivity.class));
            } else {
                String type = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.LoginUserType, "1");
                if (type.equals("1")) {
                    startActivity(new Intent(getContext(), ApplyUserChannelActivity.class));
                } else if (type.equals("2")) {
                    startActivity(new Intent(getContext(), ApplyChannelActivity.class));
                }
            }
        }
        tvChannel.setEnabled(true);
    }
}
