/*
 * Changes the bound phone number in two steps: request an SMS code for the new number, then submit
 * that number, the code and an older code. The get-code button is disabled while the SMS request
 * runs; on failure it is enabled again, and on success the VerifyCodeCount built in initView is
 * started. The host must supply the older code through setOldVerifyCode before confirming, or the
 * field is still null when the request is built. After the server accepts the change, the number
 * is saved as LoginPhone in shared preferences and the state listener's onNext is called.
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
import com.dorridex.baselib.utils.PatternUtils;
import com.dorridex.baselib.utils.ToastUtil;
import com.dorridex.baselib.view.LoadingDialog;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.fragment.BaseFragment;
import com.zallador.mine.inter.OnChangePswStateListener;
import com.zallador.mine.utils.VerifyCodeCount;
import com.zallador.utils.SharedPreferencesUtils;

public class ChangePhoneFragment extends BaseFragment {
    @BindView(R.id.edt_new_phone_num)//手机号
            EditText edtNewPhoneNum;
    @BindView(R.id.edt_verify_code)//验证码
            EditText edtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    TextView btnGetVerifyCode;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * Optional; when it is null, a successful change only shows a toast and saves the number.
     */
    private OnChangePswStateListener mStateListener;
    private VerifyCodeCount verifyCodeCount;
    private String phoneNumber;
    private String verifyCode;
    private String oldVerifyCode;//当前手机的验证码
    private LoadingDialog dialog;

    public void setStateListener(OnChangePswStateListener stateListener) {
        mStateListener = stateListener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_change_phone;
    }

    @Override
    public void initView() {
        // Runs 60 000 ms in 1 000 ms ticks, so it gives 60 ticks on the get-code button.
        verifyCodeCount = new VerifyCodeCount(60 * 1000, 1000, btnGetVerifyCode, getContext());
    }


    @OnClick({R.id.btn_get_verify_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                // Each branch checks for empty input first and then the mobile format, so a blank
                // field gets its own message.
                if (TextUtils.isEmpty(edtNewPhoneNum.getText().toString())) {
                    ToastUtil.getInstance().show(getContext(), "请输入手机号！");
                    return;
                }
                phoneNumber = edtNewPhoneNum.getText().toString();
                if (!PatternUtils.mobilePattern(phoneNumber)) {
                    ToastUtil.getInstance().show(getContext(), "手机号不符合格式！");
                    return;
                }
                getCode();
                break;
            case R.id.btn_confirm:
                // Confirm validates the number again because the field may have been edited after
                // the code was sent, and the text in the field now is what gets submitted.
                if (TextUtils.isEmpty(edtNewPhoneNum.getText().toString())) {
                    ToastUtil.getInstance().show(getContext(), "请输入手机号！");
                    return;
                }
                phoneNumber = edtNewPhoneNum.getText().toString();
                if (!PatternUtils.mobilePattern(phoneNumber)) {
                    ToastUtil.getInstance().show(getContext(), "手机号不符合格式！");
                    return;
                }
                if (TextUtils.isEmpty(edtVerifyCode.getText().toString())) {
                    ToastUtil.getInstance().show(getContext(), "请输入验证码！");
                    return;
                }
                // The verification code is only checked for being non-empty; any format check is
                // left to the server.
                verifyCode = edtVerifyCode.getText().toString();
                updatePhone();
                break;
        }
    }

    private void getCode() {
        // Disabled before sending so repeated taps cannot send more SMS requests; on success it
        // stays disabled here and the countdown starts.
        btnGetVerifyCode.setEnabled(false);
        HttpRequest<DefaultResponse> request = new HttpRequest<>();
        request.with(getContext()).setApiCode("_sms_001")
                .addParam("mobile", phoneNumber)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.getInstance().show(getContext(), "短信已发送");
                        verifyCodeCount.start();
                    }

                    @Override
                    public void onFail(String message) {
                        btnGetVerifyCode.setEnabled(true);
                        ToastUtil.getInstance().show(getContext(), message);
                    }
                })
                .start(new DefaultResponse());
    }


    private void updatePhone() {
        // The dialog is shown before the request starts, and both callbacks close it.
        showLoadingDialog();
        HttpRequest<DefaultResponse> request = new HttpRequest<>();
        request.with(getContext()).setApiCode("_updatemobile_001")
                .addParam("userToken", App.getToken())
                .addParam("mobile", phoneNumber)
                .addParam("code", verifyCode)
                .addParam("old_code", oldVerifyCode)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dissmissLoadingDialog();
                        ToastUtil.getInstance().show(getContext(), "修改成功!");
                        // The stored login phone changes only after the server reports success.
                        SharedPreferencesUtils.set(getContext(), SharedPreferencesUtils.SpEnum.LoginPhone, phoneNumber);
                        if (mStateListener != null) {
                            mStateListener.onNext();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dissmissLoadingDialog();
                        ToastUtil.getInstance().show(getContext(), message);
                    }
                })
                .start(new DefaultResponse());
    }

    /**
     * Must be called before the user confirms; its value goes out as old_code.
     */
    public void setOldVerifyCode(String code) {
        this.oldVerifyCode = code;
    }

    /**
     * Creates one dialog the first time and reuses it after that.
     */
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
        }
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void dissmissLoadingDialog() {
        if (dialog != null) {
            dialog.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view; the null check covers a view that is
        // destroyed before initView runs.
        if (verifyCodeCount != null) {
            verifyCodeCount.cancel();
        }
    }
}
