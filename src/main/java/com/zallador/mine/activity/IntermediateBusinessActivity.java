/*
 * Shows intermediary business records in six tabs, one IntermediateBusinessFragment per status
 * title in CHANNELS, inside a ViewPager linked to a MagicIndicator title strip. Tab position i
 * maps to CHANNELS[i] for the title and to fragmentList[i] for the page, so the two lists must
 * keep the same length and order. A search goes only to the fragment of the current tab. The
 * button sends non-empty text, and emptying the box sends an empty query to that fragment.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.mine.fragment.IntermediateBusinessFragment;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Describe：中介业务页面
 */
public class IntermediateBusinessActivity extends MineBaseTitleActivity {

    @BindView(R.id.edt_business_search)
    EditText edtBusinessSearch;
    @BindView(R.id.btn_business_search)
    Button btnBusinessSearch;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * mTitles wraps CHANNELS. The static array is set up when the class loads, before this
     * instance field, so declaration order does not matter. Arrays.asList returns a fixed-size
     * list, so titles cannot be added or removed through it.
     */
    private List<String> mTitles = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"全部", "待签约", "官方审核中", "审核不通过", "已生效", "拒绝签约"};
    /**
     * Pages in tab order. initSubPage fills it once, and both the pager adapter and the search
     * code read it.
     */
    private List<IntermediateBusinessFragment> fragmentList = new ArrayList<>();


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_intermediate_business);

    }

    @Override
    protected void initView() {
        // The pager gets its adapter before the indicator is built and bound to it.
        initSubPage();
        initIndicator();
        edtBusinessSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a search, with an empty query. Any other typed text
                // waits for the search button.
                if (TextUtils.isEmpty(edtBusinessSearch.getText().toString())) {
                    fragmentList.get(viewpager.getCurrentItem()).searchBusiness("");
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

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_intermediate_business);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    /**
     * 初始化子页面
     */
    private void initSubPage() {
        for (int i = 0; i < mTitles.size(); i++) {
            // Each fragment receives its tab position 0..5 as its index. After a recreate the pager
            // shows the fragments restored under its tags, so those are the ones kept here.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":" + i);
            fragmentList.add(restored != null ? (IntermediateBusinessFragment) restored : IntermediateBusinessFragment.getInstance(i));
        }
        // FragmentPagerAdapter calls getItem only for positions with no fragment under their tag,
        // so the pages shown and the list entries are the same objects.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }
    /**
     * 初始化指示器
     */
    private void initIndicator() {

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is guarded against null. With the six titles it is 6.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.mine_text_color6));
                // Adds 22dp of left and right padding to each title, converted to pixels with
                // CommonUtils.dip2px.
                simplePagerTitleView.setPadding(CommonUtils.dip2px(IntermediateBusinessActivity.this, 22), 0, CommonUtils.dip2px(IntermediateBusinessActivity.this, 22), 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping title 2 selects page 2.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main_color));
                // The underline under the selected title is 2dp high, converted to pixels.
                indicator.setLineHeight(CommonUtils.dip2px(IntermediateBusinessActivity.this, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that paging moves the highlighted title and the
        // line.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @OnClick(R.id.btn_business_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_business_search:
                // Empty text is ignored here. Emptying the box is handled by the text watcher,
                // which sends an empty query.
                if (!TextUtils.isEmpty(edtBusinessSearch.getText().toString())) {
                    fragmentList.get(viewpager.getCurrentItem()).searchBusiness(edtBusinessSearch.getText().toString());
                }
                break;
        }
    }
}
