/*
 * Shows the logged-in phone number in masked form, requests an SMS code for it, and lets the user
 * move on once a code has been requested and typed. initView reads the number from
 * SharedPreferences under LoginPhone and builds the countdown. getCode sets codeSent and starts
 * the countdown when the request succeeds. The next-step branch checks codeSent and a non-empty
 * input, stores the typed code and calls onNext, after which the host can read getPhoneNumber and
 * getVerifyCode.
 */
package com.zallador.mine.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtil;
import com.zallador.R;
import com.zallador.fragment.BaseFragment;
import com.zallador.mine.inter.OnChangePswStateListener;
import com.zallador.mine.utils.VerifyCodeCount;
import com.zallador.utils.SharedPreferencesUtils;

/**
 * 描 述: 验证当前手机号码
 */
public class VerifyPhoneFragment extends BaseFragment {

    @BindView(R.id.tv_text_phone)
    TextView tvTextPhone;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    TextView btnGetVerifyCode;
    @BindView(R.id.btn_next_step)
    TextView btnNextStep;

    private OnChangePswStateListener mStateListener;
    private VerifyCodeCount verifyCodeCount;
    /**
     * Read once in initView; masked for display but sent unmasked as the mobile parameter.
     */
    private String phoneNumber;
    /**
     * Set only in getCode's success callback and never reset, so one successful request satisfies
     * the next-step check from then on.
     */
    private boolean codeSent;//验证码已发送
    private String verifyCode;//验证码

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_verify_phone;
    }

    @Override
    public void initView() {
        verifyCodeCount = new VerifyCodeCount(60 * 1000, 1000, btnGetVerifyCode, getContext());
        phoneNumber = (String) SharedPreferencesUtils.get(getContext(), SharedPreferencesUtils.SpEnum.LoginPhone, "");
        StringBuilder sb = new StringBuilder();
        // Keeps the first three characters and everything from index 7 on, e.g. 12345678901
        // becomes 123****8901; the stored number needs at least 7 characters, otherwise substring
        // throws.
        sb.append(phoneNumber.substring(0, 3))
                .append("****")
                .append(phoneNumber.substring(7, phoneNumber.length()));
        tvPhoneNumber.setText(sb.toString());
    }

    public void setStateListener(OnChangePswStateListener mStateListener) {
        this.mStateListener = mStateListener;
    }

    @OnClick({R.id.btn_get_verify_code, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code://获取验证码
                getCode();
                break;
            case R.id.btn_next_step://下一步
                if (!codeSent) {
                    ToastUtil.getInstance().show(getContext(), "请先获取验证码！");
                    break;
                }
                if (TextUtils.isEmpty(edtVerifyCode.getText().toString())) {
                    ToastUtil.getInstance().show(getContext(), "请输入验证码！");
                    break;
                }
                // The server checks the code when the next step sends it.
                verifyCode = edtVerifyCode.getText().toString();
                // The listener is optional; without one the code is stored but nothing advances.
                if (mStateListener != null) {
                    mStateListener.onNext();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Disabled before the request goes out so repeated taps don't send several SMS requests;
        // only the fail callback re-enables it here.
        btnGetVerifyCode.setEnabled(false);
        new HttpRequest<>()
                .with(getContext())
                .setApiCode("_sms_001")
                .addParam("mobile", phoneNumber)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        codeSent = true;
                        ToastUtil.getInstance().show(getContext(), "短信已发送");
                        verifyCodeCount.start();
                    }

                    @Override
                    public void onFail(String message) {
                        btnGetVerifyCode.setEnabled(true);
                        ToastUtil.getInstance().show(getContext(), message);
                    }
                }).start(new DefaultResponse());
    }

    /**
     * 获取手机号
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (verifyCodeCount != null) {
            // Stops the countdown, which was given the button, once the view is gone.
            verifyCodeCount.cancel();
        }
    }
}
