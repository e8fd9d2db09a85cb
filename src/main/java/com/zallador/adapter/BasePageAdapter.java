/*
 * Pager adapter whose pages are the views of already-built BasePage objects. Each page's view is
 * also the key object the pager tracks.
 */
package com.zallador.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zallador.fragment.BasePage;

import java.util.List;

/**
 * ViewPager 适配器，每页是一个 BasePage 的视图；titles 可为空。
 */
public class BasePageAdapter extends PagerAdapter {

    private List<BasePage> pages;
    private List<String> titles;

    public BasePageAdapter(List<BasePage> pages) {
        this(pages, null);
    }

    public BasePageAdapter(List<BasePage> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        // A view can have only one parent, so it is detached from any earlier container before
        // being added; otherwise addView throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view; the BasePage stays in pages, so its view can be added again
        // later.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than pages gives null for the extra positions instead of failing.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
