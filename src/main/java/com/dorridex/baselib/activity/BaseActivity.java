/*
 * Gives each screen a fixed setup sequence in onCreate, plus shared helpers. These are a toast
 * helper bound to the application context, a loading dialog built on first use, and a shortcut
 * that starts another activity by class. Subclasses supply the four setup steps.
 */
package com.dorridex.baselib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorridex.baselib.utils.ToastUtils;
import com.dorridex.baselib.view.LoadingDialog;

/**
 * Activity基类，onCreate中依次调用initLayout、initView、initDates、initListener
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected ToastUtils toast;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext and toast are assigned before the setup hooks run, so subclasses can use them
        // from initLayout onward.
        mContext = this;
        toast = new ToastUtils(this);
        initLayout();
        initView();
        initDates();
        initListener();
    }

    /**
     * 设置布局
     */
    protected abstract void initLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initDates();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    protected void toast(String msg) {
        toast.show(msg);
    }

    public void showLoadingDialog() {
        // The dialog is built on the first show and reused afterwards, so repeated calls never
        // stack several dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dissmissLoadingDialog() {
        // Before the first showLoadingDialog there is no dialog, and this call does nothing.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
