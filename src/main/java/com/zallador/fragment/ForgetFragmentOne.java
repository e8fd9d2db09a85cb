/*
 * Runs the first step of password recovery: the user enters a mobile number, requests an SMS code
 * and types it in. getCodes checks the number, sends the request and, on success, starts a
 * background thread that counts the code button down. next checks the number and the code, stores
 * both for getMobile and getCode, and can tell the listener to advance with step 0. setToast must
 * be called before any click, because every check and message goes through that ToastUtils. isRun,
 * set on success and cleared in onDestroy, lets the countdown thread stop early.
 */
package com.zallador.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.PatternUtils;
import com.dorridex.baselib.utils.ToastUtil;
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.model.interfaces.ForgetFragmentListener;

/*
找回密码1
 */
public class ForgetFragmentOne extends com.dorridex.baselib.activity.BaseFragment {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_code)
    TextView tvCode;
    Unbinder unbinder;

    private ToastUtils toast;
    private ForgetFragmentListener listener;

    private String mobile, code;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_forget_one);
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_code,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCodes();
                break;
            case R.id.btn_next:
                next(true);
                break;
        }
    }

    /**
     * tvCode stays unclickable from the request until a failure or the end of the countdown
     * re-enables it, so repeated taps send no further requests in the meantime.
     */
    private void getCodes(){
        String mobile = edtPhone.getText().toString().trim();
        if (PatternUtils.mobilePattern(toast, mobile)) {
            tvCode.setClickable(false);
            new HttpRequest<DefaultResponse>().with(getActivity()).setApiCode("_sms_001").
                    addParam("mobile", mobile).setListener(new HttpRequest.OnNetworkListener() {
                @Override
                public void onSuccess(BaseResponse response) {
                    toast.show("短信已发送");
                    isRun  = true;
                    new Thread(runnable).start();
                }

                @Override
                public void onFail(String message) {
                    tvCode.setClickable(true);
                    toast.show(message);
                    ToastUtil.getInstance().show(getActivity(),message);
                }
            }).start(new DefaultResponse());
        }
    }

    /**
     * Returns true only when mobilePattern accepts the number and the code is non-empty and at
     * least four characters long. Passing false for onNext checks the input without advancing. For
     * example, a valid number with code "123" shows a prompt and returns false.
     */
    public boolean next(boolean onNext) {
        boolean isNext = false;

        // Both values are stored even when they fail the checks, so getMobile and getCode return
        // whatever was last typed.
        mobile = edtPhone.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        if (PatternUtils.mobilePattern(toast,mobile)){
            if (TextUtils.isEmpty(code)){
                toast.show("请输入验证码");
            }else if (code.length()<4){
                toast.show("请输入正确验证码");
            }else {
                if (listener!=null&&onNext){
                    listener.onNext(0);
                }
                isNext = true;
            }
        }



        return isNext;
    }



    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public void setToast(ToastUtils toast) {
        this.toast = toast;
    }

    public void setListener(ForgetFragmentListener listener) {
        this.listener = listener;
    }

    //用于判断是否重新发送短信还是继续给出倒计时
    private volatile boolean isRun =false;

    /**
     * Runs on its own thread and makes every UI change through runOnUiThread. It returns quietly
     * once the activity is gone or finishing, or, inside and after the loop, once isRun is false.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Read once per check, as the fragment may detach between two calls.
            Activity activity = getActivity();
            if (activity==null || activity.isFinishing()){
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCode.setClickable(false);
                }
            });
            // Counts from 60 down to 1, one label per second, and sleeps after each label. The
            // first label shows 60, the last shows 1, and about 60 s after the start the button is
            // re-enabled with the label that has no number.
            for (int i = 60; i > 0; i--) {
                final int finalI = i;

                activity = getActivity();
                if (!isRun || activity==null || activity.isFinishing()){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCode.setText("重新获取(" + finalI + ")");
                    }
                });
                // An interrupt is only printed; the loop goes on with the next second.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            activity = getActivity();
            if (!isRun || activity==null || activity.isFinishing()){
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCode.setClickable(true);
                    tvCode.setText("重新获取");
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isRun makes the countdown thread return at its next check, within about a
        // second, instead of updating a destroyed screen.
        isRun = false;
    }

}
