/*
 * Runs a two-step password change wizard in one container. A VerifyPhoneFragment comes first. On
 * its onNext the phone number and code are copied into fields, and a ChangePswFragment that
 * receives both replaces it. index tracks the step (1 is verify, 2 is change password). The second
 * step is on the back stack, so back returns to verification, and onNext on the second step closes
 * the activity.
 */
package com.zallador.mine.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zallador.R;
import com.zallador.mine.fragment.ChangePswFragment;
import com.zallador.mine.fragment.VerifyPhoneFragment;
import com.zallador.mine.inter.OnChangePswStateListener;

/**
 * Describe：修改密码向导类
 */
public class ChangePswActivity extends MineBaseTitleActivity implements OnChangePswStateListener {
    private ChangePswFragment changePswFragment;
    private VerifyPhoneFragment verifyPhoneFragment;

    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Filled from the verify fragment in onNext and passed on to the password fragment. If the
     * user goes back and verifies again, they are overwritten with the new values.
     */
    private String phoneNum;//手机号码
    private String verifyCode;//验证码
    private int index;

    public static final int CODE_VERIFY_PHONE = 1;
    public static final int CODE_CHANGE_PSW = 2;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_psw);

    }

    @Override
    protected void initView() {
        loadConfirmPhoneFragment();//初始化验证手机界面
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_change_psw);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    public void onNext() {
        switch (index) {
            case CODE_VERIFY_PHONE://验证手机界面点击下一步
                // Read before loadChangePswFragment, which hands these fields on. Reading them
                // afterwards would give the new fragment stale or null values.
                phoneNum = verifyPhoneFragment.getPhoneNumber();//获取手机号码
                verifyCode = verifyPhoneFragment.getVerifyCode();//获取验证码
                loadChangePswFragment();
                break;
            case CODE_CHANGE_PSW:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (index) {
            // Step 2 pops back to verification, and index goes from 2 to 1. Step 1 falls through
            // to the default back, because the first fragment was never added to the back stack.
            case CODE_CHANGE_PSW://修改密码界面
                getSupportFragmentManager().popBackStack();
                index--;
                break;
            default:
                super.onBackPressed();
                break;

        }
    }

    /**
     * 初始化验证手机界面
     */
    private void loadConfirmPhoneFragment() {
        verifyPhoneFragment = new VerifyPhoneFragment();
        verifyPhoneFragment.setStateListener(ChangePswActivity.this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Plain add with no back stack entry, so the verify step stays as the bottom of the
        // container.
        ft.add(R.id.container, verifyPhoneFragment);
        ft.commit();
        index = CODE_VERIFY_PHONE;
    }

    /**
     * 加载修改密码界面
     */
    private void loadChangePswFragment() {
        changePswFragment = new ChangePswFragment();
        changePswFragment.setStateListener(this);
        changePswFragment.setPhoneNum(phoneNum);//传值
        changePswFragment.setVerifyCode(verifyCode);//传值
        // The four animations are applied as enter, exit, pop-enter and pop-exit, so popping back
        // to verification plays the last two.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.container, changePswFragment)
                .addToBackStack(null)
                .commit();
        // Moves from step 1 to step 2. This relies on the method being called only from step 1.
        index++;

    }


}
