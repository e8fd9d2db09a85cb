/*
 * Runs a fixed setup sequence inside onCreateView and returns whatever view initLayout inflated.
 * Subclasses must call setContentView from initLayout, because rootView stays null otherwise and
 * findViewById depends on it.
 */
package com.dorridex.baselib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类，onCreateView中依次调用initLayout、initView、initListener、initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are kept only so setContentView can inflate from inside
        // initLayout.
        this.inflater = inflater;
        this.container = container;
        initLayout();
        initView();
        initListener();
        initData();
        return rootView;
    }

    /**
     * 设置布局，调用setContentView
     */
    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void setContentView(int layoutResId) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutResId, container, false);
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The empty default lets subclasses register this fragment as a click listener and override it
     * only when needed.
     */
    @Override
    public void onClick(View v) {
    }
}
