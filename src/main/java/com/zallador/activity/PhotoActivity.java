/*
 * Shows a full-screen pager of photos whose URLs come in the launching intent, with a row of dots
 * marking the current page. One PhotoFragment and one dot view are made for each URL. The pager
 * adapter fills each fragment with its URL and index when that page is requested, and the page
 * listener recolours the dots as pages change. The activity closes at once when there is no intent
 * or no URL.
 */
package com.zallador.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout llTab;
    private ViewPager viewPager;
    /**
     * Fragments in URL order; the one at index i displays listUrl.get(i).
     */
    private List<PhotoFragment> mFragment = new ArrayList<>();
    private List<View> views;
    private ArrayList<String> listUrl;
    /**
     * Page to open at, read from the setCurrentItem extra and defaulting to 0.
     */
    private int currentItem;
    private int selectBg = R.drawable.photo_tab_bg_t;
    private int viewBg = R.drawable.photo_tab_bg_f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent() == null) {
            finish();
            return;
        }
        listUrl = getIntent().getStringArrayListExtra("listUrl");
        currentItem = getIntent().getIntExtra("setCurrentItem", 0);

        // A null or empty list ends the activity before any layout is set, so initView never runs
        // without pages.
        if (listUrl == null || listUrl.size() == 0) {
            finish();
        } else {
            setContentView(R.layout.activity_photo);
            initView();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llTab = findViewById(R.id.ll_tab);
        viewPager = findViewById(R.id.view_pager);

        views = new ArrayList<>();
        for (int i = 0; i < listUrl.size(); i++) {
            PhotoFragment fragment = new PhotoFragment();
            mFragment.add(fragment);
            View view = new View(this);
            // Each dot is 4 dp square, with a 4 dp margin on its left and right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 4), CommonUtils.dip2px(this, 4));
            layoutParams.setMargins(CommonUtils.dip2px(this, 4), 0, CommonUtils.dip2px(this, 4), 0);
            llTab.addView(view);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(viewBg);
            views.add(view);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The URL and index are set when the pager asks for the page, not when the
                // fragment is created.
                mFragment.get(position).setData(listUrl.get(position), position, PhotoActivity.this);
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        });

        // The start page is applied only when it is non-zero and a valid index; for example, 3
        // with three URLs is out of range and the pager stays on 0.
        if (currentItem != 0 && mFragment.size() > currentItem) {
            viewPager.setCurrentItem(currentItem);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's dot gets selectBg and every other dot reverts to viewBg, so
                // one dot is highlighted at a time.
                for (int i = 0; i < views.size(); i++) {
                    if (position == i) {
                        views.get(i).setBackgroundResource(selectBg);
                    } else {
                        views.get(i).setBackgroundResource(viewBg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page shown first fires no selection, so its dot is marked here.
        views.get(viewPager.getCurrentItem()).setBackgroundResource(selectBg);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
