/*
 * Gives fragments one view setup path: inflate the subclass layout, bind ButterKnife fields, run
 * initView, then optionally register with the default EventBus. onDestroyView undoes the
 * registration and the binding.
 */
package com.zallador.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类：加载布局、绑定ButterKnife、按需注册EventBus
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutResource();

    public abstract void initView();

    public boolean useEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding, so bound fields are ready. It runs before registration, so
        // no events arrive during setup.
        initView();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // useEventBus must give the same answer here as at creation, or unregistering won't match
        // registering.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }
}
