/*
 * Adds opt-in EventBus registration to BaseTitleActivity. It registers after super.onCreate and
 * unregisters before super.onDestroy, both gated by useEventBus, which a subclass overrides to
 * return true.
 */
package com.zallador.mine.activity;

import android.os.Bundle;

import com.zallador.activity.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的模块标题栏基类，可按需注册EventBus
 */
public abstract class MineBaseTitleActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
