/*
 * Shows loan listings on two tabbed pages, each a LoansFragment: page 0 has loans type "1" and
 * page 1 has type "2". A drop-down panel sets rate and mortgage filters. Tab titles and the screen
 * title come from app-title JSON cached in shared preferences, or from the "_apptitle_001"
 * request, which caches it when it is missing. The pager adapter is only built once those titles
 * exist. Filter choices live on the current page's fragment, and setSelectView redraws the panel
 * and header labels from them. The mortgage filter is only offered on page 0.
 */
package com.zallador.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.adapter.FragmentAdapter;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.fragment.LoansFragment;
import com.zallador.model.AppTitleModel;
import com.zallador.response.AppTitleResponse;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoansActivity extends BaseTitleActivity {
    @BindView(R.id.tab_layout)
    MyTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> stringList;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.tv_mortgage)
    TextView tvMortgage;
    @BindView(R.id.ll_mortgage)
    LinearLayout llMortgage;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_rate_bx)
    TextView tvRateBx;
    @BindView(R.id.tv_rate_min)
    TextView tvRateMin;
    @BindView(R.id.tv_rate_max)
    TextView tvRateMax;
    @BindView(R.id.tv_mortgage_bx)
    TextView tvMortgageBx;
    @BindView(R.id.tv_mortgage_t)
    TextView tvMortgageT;
    @BindView(R.id.tv_mortgage_f)
    TextView tvMortgageF;

    /**
     * Index of the page the filter controls act on, kept in step with the pager by onPageSelected.
     * It starts at 0, the pager's first page.
     */
    private int inPage = 0;

    /**
     * Kept apart from fragmentList so filter state can be read and written on the right page:
     * bankFragment is page 0 and netFragment is page 1.
     */
    private LoansFragment netFragment, bankFragment;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("我要贷款");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loans);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Fragments are added in page order; page 0 must be bankFragment because every
        // page-to-fragment mapping in this class assumes it.
        fragmentList = new ArrayList<>(2);
        bankFragment = new LoansFragment();
        bankFragment.setLoans_type("1");
        fragmentList.add(bankFragment);

        netFragment = new LoansFragment();
        netFragment.setLoans_type("2");
        fragmentList.add(netFragment);

    }

    @Override
    protected void initDates() {
        // The cached title JSON is tried first, so the network request below runs only when
        // nothing is cached or the JSON parses to null.
        String json = (String) SharedPreferencesUtils.get(LoansActivity.this, SharedPreferencesUtils.SpEnum.AppTitle, "");
        AppTitleModel appTitleModel = null;
        if (!TextUtils.isEmpty(json)) {
            appTitleModel = App.getGson().fromJson(json, AppTitleModel.class);
        }

        if (appTitleModel != null) {
            getTitleText().setText(appTitleModel.getLoans_wy());
            // The title list is reused and cleared before it is refilled, so repeated calls keep
            // exactly two titles, one per page.
            if (stringList == null)
                stringList = new ArrayList<>(2);
            if (stringList.size() > 0)
                stringList.clear();
            stringList.add(appTitleModel.getLoans_yh());
            stringList.add(appTitleModel.getLoans_xs());

            // The adapter and tab binding are made only once; later calls refill the title list
            // and leave the existing adapter in place.
            if (fragmentAdapter == null) {
                fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), stringList, fragmentList);
                viewPager.setAdapter(fragmentAdapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            new HttpRequest<>()
                    .with(this)
                    .setApiCode("_apptitle_001")
                    .addParam("userToken", App.getToken())
                    .setListener(new HttpRequest.OnNetworkListener<AppTitleResponse>() {
                        @Override
                        public void onSuccess(AppTitleResponse homeTitleResponse) {
                            // Same setup as the cached branch, but driven by the freshly fetched
                            // model.
                            final AppTitleModel appTitleModel = homeTitleResponse.model;
                            getTitleText().setText(appTitleModel.getLoans_wy());
                            if (stringList == null)
                                stringList = new ArrayList<>(2);
                            if (stringList.size() > 0)
                                stringList.clear();
                            stringList.add(appTitleModel.getLoans_yh());
                            stringList.add(appTitleModel.getLoans_xs());

                            if (fragmentAdapter == null) {
                                fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), stringList, fragmentList);
                                viewPager.setAdapter(fragmentAdapter);
                                tabLayout.setupWithViewPager(viewPager);
                            }
                            // cache the raw title JSON for later launches
                            SharedPreferencesUtils.set(LoansActivity.this, SharedPreferencesUtils.SpEnum.AppTitle, homeTitleResponse.content);
                        }

                        @Override
                        public void onFail(String error) {
                            toast(error);
                        }
                    })
                    .start(new AppTitleResponse());
        }
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the new position to the private handler so the filter header follows the
                // page.
                LoansActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onPageSelected(int position) {
        // Choosing the same page again does nothing. If the panel is open, applying the new page's
        // stored rate type again closes it and redraws the labels. Otherwise the labels are just
        // redrawn from the new page's stored filters.
        if (inPage != position) {
            inPage = position;
            if (llSelect.getVisibility() == View.VISIBLE) {
                setSelect(0, (inPage == 0 ? bankFragment : netFragment).getRateType());
            } else {
                LoansFragment fragment = inPage > 0 ? netFragment : bankFragment;
                setSelectView(position, fragment.getRateType(), fragment.getMortgageType());
            }
        }
    }

    @OnClick({R.id.tv_rate, R.id.tv_mortgage, R.id.ll_select, R.id.tv_rate_bx, R.id.tv_rate_min, R.id.tv_rate_max, R.id.tv_mortgage_bx, R.id.tv_mortgage_t, R.id.tv_mortgage_f})
    public void onViewClicked(View view) {
        Drawable mDrawable;
        switch (view.getId()) {
            case R.id.tv_rate://利率
                // While the panel is open, tapping the rate header closes it and keeps the current
                // rate choice. Otherwise it opens the panel on the rate options, with dl_ic_02 on
                // the rate header and dl_ic_01 on the mortgage header.
                if (llSelect.getVisibility() == View.VISIBLE) {
                    setSelect(0, (inPage == 0 ? bankFragment : netFragment).getRateType());
                } else {
                    mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_02);
                    // setCompoundDrawables draws using the drawable's bounds, so each icon is
                    // sized to its minimum width and height first.
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvRate.setCompoundDrawables(null, null, mDrawable, null);
                    mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_01);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvMortgage.setCompoundDrawables(null, null, mDrawable, null);
                    llRate.setVisibility(View.VISIBLE);
                    llMortgage.setVisibility(View.GONE);
                    llSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_mortgage://抵押
                // The same toggle for the mortgage header, but it opens the panel on the mortgage
                // options instead.
                if (llSelect.getVisibility() == View.VISIBLE) {
                    setSelect(1, (inPage == 0 ? bankFragment : netFragment).getMortgageType());
                } else {
                    mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_01);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvRate.setCompoundDrawables(null, null, mDrawable, null);
                    mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_02);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvMortgage.setCompoundDrawables(null, null, mDrawable, null);
                    llRate.setVisibility(View.GONE);
                    llMortgage.setVisibility(View.VISIBLE);
                    llSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_select://选择
                // Tapping the panel area outside the options closes it and keeps the current
                // page's rate choice.
                if (llSelect.getVisibility() == View.VISIBLE) {
                    setSelect(0, (inPage == 0 ? bankFragment : netFragment).getRateType());
                }
                break;
            case R.id.tv_rate_bx://利率不限
                // Rate codes are 0 for no limit, 1 for low to high and 2 for high to low, the same
                // codes that setSelectView reads back.
                setSelect(0, 0);
                break;
            case R.id.tv_rate_min://利率低向高
                setSelect(0, 1);
                break;
            case R.id.tv_rate_max://利率高向低
                setSelect(0, 2);
                break;
            case R.id.tv_mortgage_bx://不限抵押
                // Mortgage codes: 0 is no limit, tv_mortgage_t stores 2 and tv_mortgage_f stores
                // 1; setSelectView shows 2 as "有抵押" (with mortgage) and 1 as "无抵押" (without).
                setSelect(1, 0);
                break;
            case R.id.tv_mortgage_t:
                setSelect(1, 2);
                break;
            case R.id.tv_mortgage_f:
                setSelect(1, 1);
                break;
        }
    }

    /**
     * Stores a choice on the current page's fragment, where type 0 is rate and any higher type is
     * mortgage. It then redraws the labels, resets both header icons to dl_ic_01 and hides the
     * panel. A mortgage choice on page 1 falls outside the condition, so nothing changes and the
     * panel stays open; for example, setSelect(1, 2) with inPage 1 does nothing.
     */
    private void setSelect(int type, int num) {
        if (type <= 0 || inPage <= 0) {//非银行页只允许选择利率
            LoansFragment fragment = inPage > 0 ? netFragment : bankFragment;
            if (type > 0)//抵押
                fragment.setMortgageType(num);
            else//利率
                fragment.setRateType(num);
            setSelectView(inPage, fragment.getRateType(), fragment.getMortgageType());
            Drawable mDrawable;
            mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_01);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tvRate.setCompoundDrawables(null, null, mDrawable, null);
            mDrawable = mContext.getResources().getDrawable(R.drawable.dl_ic_01);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tvMortgage.setCompoundDrawables(null, null, mDrawable, null);
            llSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every option in a group to white, then gives the option matching the stored code
     * main_back_color and uses its text as the header label. On page 0 the mortgage header is
     * shown and updated; on later pages it is hidden and its options are left as they were. A code
     * outside 0 to 2 leaves every option white and the label empty; for example, rate 3 sets
     * tvRate to "".
     */
    private void setSelectView(int page, int rate, int mortgage) {
        String str = "";
        if (page > 0) {
            tvMortgage.setVisibility(View.GONE);
        } else {
            tvMortgage.setVisibility(View.VISIBLE);
            tvMortgageBx.setBackgroundColor(getResources().getColor(R.color.white));
            tvMortgageT.setBackgroundColor(getResources().getColor(R.color.white));
            tvMortgageF.setBackgroundColor(getResources().getColor(R.color.white));
            switch (mortgage) {
                case 0:
                    tvMortgageBx.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                    str = "不限抵押方式";
                    break;

                case 1:
                    tvMortgageF.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                    str = "无抵押";
                    break;

                case 2:
                    tvMortgageT.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                    str = "有抵押";
                    break;

            }
            tvMortgage.setText(str);
        }
        // Cleared so the rate label never picks up the mortgage text when no rate case matches.
        str = "";
        tvRateBx.setBackgroundColor(getResources().getColor(R.color.white));
        tvRateMin.setBackgroundColor(getResources().getColor(R.color.white));
        tvRateMax.setBackgroundColor(getResources().getColor(R.color.white));
        switch (rate) {
            case 0:
                tvRateBx.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                str = "不限利率";
                break;

            case 1:
                tvRateMin.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                str = "利率从小到大";
                break;

            case 2:
                tvRateMax.setBackgroundColor(getResources().getColor(R.color.main_back_color));
                str = "利率从大到小";
                break;

        }
        tvRate.setText(str);
    }
}
