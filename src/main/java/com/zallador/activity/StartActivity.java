/*
 * Splash screen that sets the push alias again from the phone stored at login, then waits one
 * second, opens MainActivity while carrying over a non-empty "extra_extra" string extra, and
 * finishes itself.
 */
package com.zallador.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallador.jpush.JPushManager;
import com.zallador.utils.SharedPreferencesUtils;

public class StartActivity extends Activity {
    /**
     * The handler is static, so every instance shares it; onDestroy removes all callbacks pending
     * on it, which cancels the delayed jump if this screen is destroyed within the second.
     */
    static Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.LoginPhone, "");
        if (!TextUtils.isEmpty(phone))
            new JPushManager().setAlias(phone);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                if (getIntent() != null) {
                    String extra = getIntent().getStringExtra("extra_extra");
                    if (!TextUtils.isEmpty(extra)) {
                        intent.putExtra("extra_extra", extra);
                    }
                }
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
