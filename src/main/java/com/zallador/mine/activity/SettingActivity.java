/*
 * Settings screen that shows the current cache size, sends taps on its rows to other screens, and
 * offers cache clearing and logging out. The base class drives setup through the init hooks;
 * initDates fills the cache label and hides the log-out row for guests. One click handler, wired
 * by ButterKnife to the six bound rows, dispatches on view id. The password and phone rows first
 * pass a login check, and the cache row asks for confirmation in a dialog before clearing and
 * refreshing the label.
 */
package com.zallador.mine.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.utils.DataCleanManager;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.widget.CommonDialog;
import com.zallador.utils.ClickUtils;

public class SettingActivity extends MineBaseTitleActivity {


    @BindView(R.id.rl_setting_change_psw)
    RelativeLayout rlSettingChangePsw;
    @BindView(R.id.rl_setting_change_bind_phone)
    RelativeLayout rlSettingChangeBindPhone;
    @BindView(R.id.rl_user_protocol)
    RelativeLayout rlUserProtocol;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_log_out)
    RelativeLayout rlLogOut;

    @BindView(R.id.tv_setting_cache_size)
    TextView tvCacheSize;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mine_setting);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        try {
            // The size text comes straight from DataCleanManager; if that call throws, the trace
            // is printed and the label keeps whatever text the layout gave it.
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked once during setup, so a guest never sees the log-out row, and nothing on this
        // screen shows it again if a login happens while the screen is open.
        if (!App.isLogin()){
            rlLogOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_setting);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }


    @OnClick({R.id.rl_setting_change_psw, R.id.rl_setting_change_bind_phone, R.id.rl_user_protocol, R.id.rl_about_us, R.id.rl_clear_cache, R.id.rl_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_change_psw:
                // Navigation happens only when ClickUtils.isNoLogin(this, true) returns false, the
                // same guard the bind-phone row uses below.
                if (!ClickUtils.isNoLogin(this,true)){
                    Navigator.navigateToChangePswActivity(this);
                }
                break;
            case R.id.rl_setting_change_bind_phone:
                if (!ClickUtils.isNoLogin(this,true)){
                    Navigator.navigateToChangePhoneActivity(this);
                }
                break;
            case R.id.rl_user_protocol:
                Navigator.navigateToUserProtocolActivity(this);
                break;
            case R.id.rl_about_us:
                Navigator.navigateToAboutUsActivity(this);
                break;
            case R.id.rl_clear_cache:
                new CommonDialog.Builder(this).setMessage(getString(R.string.mine_should_clear_cache))
                        .setPositiveButton(getString(R.string.mine_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cache is cleared first and the size is read afterwards, so
                                // the label shows what remains; if that read throws, the old size
                                // stays on screen and the dialog is still dismissed.
                                DataCleanManager.clearAllCache(getApplicationContext());
                                try {
                                    tvCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                            }
                        }).setNegativeButton(getString(R.string.mine_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_log_out:
                // finish() follows logOut so this settings screen closes instead of staying on the
                // back stack.
                Navigator.logOut(this);
                finish();
                break;
        }
    }
}
