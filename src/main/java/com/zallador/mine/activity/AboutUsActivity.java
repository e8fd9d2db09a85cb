/*
 * Shows the app's version name under a fixed title, reading it from the PackageManager entry for
 * this package.
 */
package com.zallador.mine.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zallador.R;

/**
 * 关于我们：应用图标、名称和版本号
 */
public class AboutUsActivity extends MineBaseTitleActivity {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void initTopBar() {
        getTitleText().setText("关于我们");
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        try {
            // If the lookup throws, the version text keeps whatever the layout gave it and the
            // exception is only printed.
            tvAboutVersion.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }
}
