/*
 * Pairs a six-page ViewPager with a MagicIndicator tab strip, with one ApplyChannelFragment per
 * entry of CHANNELS, and routes the phone search box to whichever page is current. The fragment
 * instances are kept in fragmentList so the search can call into them. On recreation, the
 * instances the FragmentManager restored are reused, so the list and the pager point to the same
 * objects. Tab titles fade between the normal and main colours, a line indicator follows the
 * pager, and tapping a title switches pages.
 */
package com.zallador.mine.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.mine.fragment.ApplyChannelFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的申请渠道页面，标签下标即申请状态(0为全部)
 */
public class MineApplyChannelActivity extends MineBaseTitleActivity {

    /**
     * The array length sets both the page count and the tab count, and each entry's index is its
     * page index.
     */
    private static final String[] CHANNELS = new String[]{"全部", "审核中", "配单中", "等待放款", "放款成功", "审核未通过"};

    @BindView(R.id.edt_apply_channel_search)
    EditText edtApplyChannelSearch;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Holds the exact fragments the pager shows; it is filled once in initView.
     */
    private List<ApplyChannelFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initTopBar() {
        getTitleText().setText("申请进度");
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mine_apply_channel);
    }

    @Override
    protected void initView() {
        for (int i = 0; i < CHANNELS.length; i++) {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>" and
            // reuses tagged ones instead of calling getItem. Taking the restored one keeps
            // searchApplyChannel pointed at the visible page and not at a new, unattached
            // instance.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":" + i);
            // A fresh fragment gets the page index i, so page 2 receives 2.
            fragmentList.add(restored != null ? (ApplyChannelFragment) restored : ApplyChannelFragment.getInstance(i));
        }
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only for pages the FragmentManager does not already hold under their tag.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the two colours as the pager
                // scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(CHANNELS[index]);
                titleView.setNormalColor(getResources().getColor(R.color.mine_text_color6));
                titleView.setSelectedColor(getResources().getColor(R.color.main_color));
                titleView.setPadding(CommonUtils.dip2px(context, 15), 0, CommonUtils.dip2px(context, 15), 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title jumps to its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main_color));
                indicator.setLineHeight(CommonUtils.dip2px(context, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator so it tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        edtApplyChannelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets only the current page's search with an empty string;
                // other pages keep their last filter. A box holding only spaces is not empty here,
                // so it does not reset.
                if (TextUtils.isEmpty(s)) {
                    fragmentList.get(viewpager.getCurrentItem()).searchApplyChannel("");
                }
            }
        });
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_apply_channel_search)
    public void onViewClicked(View view) {
        // The input is trimmed: "  138 " searches "138" on the current page, and blank or
        // space-only input does nothing.
        String mobile = edtApplyChannelSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            fragmentList.get(viewpager.getCurrentItem()).searchApplyChannel(mobile);
        }
    }
}
