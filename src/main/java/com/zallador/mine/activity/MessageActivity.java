/*
 * Message hub screen: two rows, bound by ButterKnife @OnClick, hand off to Navigator for the
 * system-message and circle-message screens. The other lifecycle hooks are left empty.
 */
package com.zallador.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.zallador.R;
import com.zallador.mine.navigation.Navigator;

/**
 * 消息中心：系统消息、圈子消息
 */
public class MessageActivity extends MineBaseTitleActivity {

    @Override
    protected void initTopBar() {
        getTitleText().setText("消息中心");
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.rl_system_msg, R.id.rl_circle_msg})
    public void onViewClicked(View view) {
        // Only the two ids listed in the annotation reach here, so there is no default branch.
        switch (view.getId()) {
            case R.id.rl_system_msg:
                Navigator.navigateToSystemMsgActivity(this);
                break;
            case R.id.rl_circle_msg:
                Navigator.navigateToCircleMsgActivity(this);
                break;
        }
    }
}
