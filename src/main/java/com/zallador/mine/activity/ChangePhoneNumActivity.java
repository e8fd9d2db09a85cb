/*
 * Runs a two-step phone change wizard in one container. A VerifyPhoneFragment is shown first. When
 * it reports onNext, a ChangePhoneFragment replaces it and receives the verification code just
 * entered. index tracks the step (1 is verify, 2 is change) and steers both onNext and back
 * handling. The second step goes on the back stack, so back returns to verification, while a
 * second onNext closes the activity.
 */
package com.zallador.mine.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zallador.R;
import com.zallador.mine.fragment.ChangePhoneFragment;
import com.zallador.mine.fragment.VerifyPhoneFragment;
import com.zallador.mine.inter.OnChangePswStateListener;

/**
 * Describe：更改手机号向导类（首次验证旧手机，之后更改新手机）
 */
public class ChangePhoneNumActivity extends MineBaseTitleActivity implements OnChangePswStateListener {
    private ChangePhoneFragment changePhoneFragment;
    private VerifyPhoneFragment verifyPhoneFragment;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Current step, one of the CODE_ constants. Only the load methods and onBackPressed change it,
     * by assignment, ++ and --.
     */
    private int index;

    public static final int CODE_VERIFY_PHONE = 1;
    public static final int CODE_CHANGE_PHONE_NUM = 2;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_phone_num);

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
        getTitleText().setText(R.string.mine_title_change_phone);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    @Override
    public void onNext() {
        switch (index) {
            case CODE_VERIFY_PHONE://验证手机界面点击下一步
                loadChangePhoneFragment();
                break;
            case CODE_CHANGE_PHONE_NUM:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (index) {
            // On step 2, popping the back stack shows the verify fragment again and index drops
            // from 2 to 1. On step 1 nothing is on the back stack, so the default handler closes
            // the screen.
            case CODE_CHANGE_PHONE_NUM://填写新手机界面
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
        verifyPhoneFragment.setStateListener(ChangePhoneNumActivity.this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added without addToBackStack, so the first step is never popped off, which would leave
        // the container empty.
        ft.add(R.id.container, verifyPhoneFragment);
        ft.commit();
        index = CODE_VERIFY_PHONE;
    }

    /**
     * 加载填写新手机界面
     */
    private void loadChangePhoneFragment() {
        changePhoneFragment = new ChangePhoneFragment();
        changePhoneFragment.setStateListener(this);
        // The code is read from the verify fragment at the moment of switching, so it is the value
        // present when onNext fired.
        changePhoneFragment.setOldVerifyCode(verifyPhoneFragment.getVerifyCode());//传值
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.container, changePhoneFragment)
                .addToBackStack(null)
                .commit();
        // Moves from step 1 to step 2. This relies on the method being called only from step 1.
        index++;

    }


}
