/*
 * Base class for a page that builds its root view when constructed. The constructor calls four
 * subclass hooks in order: layout, view lookup, listeners, data. The layout hook's return value
 * becomes the root view that the other hooks use.
 */
package com.zallador.fragment;

import android.content.Context;
import android.view.View;

/**
 * 页面基类，作用：提供视图
 */
public abstract class BasePage {

    public Context context;
    public View view;

    /**
     * The hooks run inside this constructor, before the subclass's field initializers, so a hook
     * cannot rely on the subclass's own initialized fields.
     */
    public BasePage(Context context) {
        this.context = context;
        view = initLayout();
        initView();
        initListener();
        initDates();
    }

    public View getRootView() {
        return view;
    }

    /**
     * 初始化布局
     */
    protected abstract View initLayout();

    /**
     * 初始化 findViewById
     */
    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initDates();


    protected View findViewById(int viewId) {
        return view != null ? view.findViewById(viewId) : null;
    }

    /**
     * 得到当前内容的视图
     */
    public View getView() {
        return this.view;
    }

    /**
     * 根据布局id 初始化视图
     *
     * @param layid
     */
    protected View setContentView(int layid) {
        // Inflates only when no view exists yet; later calls return the first view unchanged.
        if (this.view == null)
            view = View.inflate(context, layid, null);
        return view;
    }
}
