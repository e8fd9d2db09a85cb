/*
 * Runs a two-step password reset in a ViewPager. The first fragment supplies the mobile number and
 * code, and the second supplies the new password twice. Both fragments report through onNext,
 * which either moves forward or, from the second page, checks the first page again before sending
 * the reset request. Success closes the screen, failure only shows the error, and the back key
 * goes from page 1 to page 0 before leaving.
 */
package com.zallador.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.adapter.FragmentAdapter;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.fragment.ForgetFragmentOne;
import com.zallador.fragment.ForgetFragmentTwo;
import com.zallador.model.interfaces.ForgetFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class ForgetActivity extends BaseTitleActivity implements ForgetFragmentListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragmentList;
    private ForgetFragmentOne forgetFragmentOne;
    private ForgetFragmentTwo forgetFragmentTwo;

    @Override
    protected void initTopBar() {
        getTitleText().setText("忘记密码");
        initBack();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The order of this list fixes the page indexes that onNext and onBackPressed rely on:
        // index 0 is the first fragment and index 1 is the second.
        fragmentList = new ArrayList<>(2);
        forgetFragmentOne = new ForgetFragmentOne();
        // Each fragment gets this activity as its listener and the activity's shared toast, so
        // both steps report progress and show messages the same way.
        forgetFragmentOne.setListener(this);
        forgetFragmentOne.setToast(toast);
        fragmentList.add(forgetFragmentOne);
        forgetFragmentTwo = new ForgetFragmentTwo();
        forgetFragmentTwo.setListener(this);
        forgetFragmentTwo.setToast(toast);
        fragmentList.add(forgetFragmentTwo);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), null, fragmentList);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onNext(int type) {
        // Type 0 means the first step is done and only moves to page 1; any other value is treated
        // as the second step finishing.
        if (type == 0) {
            viewPager.setCurrentItem(1, true);
        } else {
            // The first step is asked again through next(false); when it returns false, the user
            // goes back to page 0 and no request is sent.
            if (!forgetFragmentOne.next(false)) {
                viewPager.setCurrentItem(0, true);
            } else {
                resetPassword();
            }
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Values are read from both fragments only at send time, so whatever is on each page now
        // is used; both password copies are sent, as onepwd and twopwd.
        String phoneStr = forgetFragmentOne.getMobile();
        String code = forgetFragmentOne.getCode();
        String pswStr = forgetFragmentTwo.getPassword();
        String pswAgain = forgetFragmentTwo.getPasswordAgain();
        new HttpRequest<>()
                .with(ForgetActivity.this)
                .setApiCode("_updatepassword_001")
                .addParam("mobile", phoneStr)
                .addParam("code", code)
                .addParam("onepwd", pswStr)
                .addParam("twopwd", pswAgain)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        toast("密码重置成功，请前往登录");
                        // Closing the activity returns the user to the previous screen once the
                        // reset has succeeded.
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        toast(error);
                    }
                })
                .start(new DefaultResponse());
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

}
