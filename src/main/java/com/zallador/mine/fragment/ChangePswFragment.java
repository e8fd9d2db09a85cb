/*
 * Sets a new password for a phone number that was verified in an earlier step. The host passes in
 * that number and its SMS code through setPhoneNum and setVerifyCode. The confirm button checks
 * the two password fields and then posts them together with the number and code. On success the
 * listener's onNext is called; both outcomes close the loading dialog and show a toast.
 */
package com.zallador.mine.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.PatternUtils;
import com.dorridex.baselib.utils.ToastUtil;
import com.dorridex.baselib.utils.ToastUtils;
import com.dorridex.baselib.view.LoadingDialog;
import com.zallador.R;
import com.zallador.fragment.BaseFragment;
import com.zallador.mine.inter.OnChangePswStateListener;

public class ChangePswFragment extends BaseFragment {
    @BindView(R.id.edt_new_psw)
    EditText edtNewPsw;
    @BindView(R.id.edt_confirm_psw)
    EditText edtConfirmPsw;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private OnChangePswStateListener mStateListener;

    private LoadingDialog dialog;

    /**
     * Filled in by verifyInput and read by updatePsw when it builds the request.
     */
    String password;
    String passwordAgain;

    private String phoneNumber;
    private String code;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_change_psw;
    }

    @Override
    public void initView() {

    }

    public void setStateListener(OnChangePswStateListener stateListener) {
        mStateListener = stateListener;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        updatePsw();
    }

    /**
     * Trims both fields and checks, in order: empty confirmation, new-password format, then
     * equality. For example, "abc123 " and "abc123" match once trimmed. An empty new password is
     * left for passwordPattern to judge.
     */
    private boolean verifyInput() {
        password = edtNewPsw.getText().toString().trim();
        passwordAgain = edtConfirmPsw.getText().toString().trim();
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtil.getInstance().show(getContext(), "确认密码不能为空");
            return false;
        } else if (!PatternUtils.passwordPattern(new ToastUtils(getContext()), password))
            return false;
        else if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtil.getInstance().show(getContext(), "两次密码输入不一致");
            return false;
        }
        return true;
    }

    private void updatePsw() {
        // Invalid input stops here, before the dialog is shown or any request is sent.
        if (!verifyInput())
            return;
        showLoadingDialog();
        HttpRequest<DefaultResponse> request = new HttpRequest<>();
        // The number and code are whatever the setters last stored, and they stay null if the
        // setters were never called.
        request.with(getContext()).setApiCode("_updatepassword_001")
                .addParam("mobile", phoneNumber)
                .addParam("code", code)
                .addParam("onepwd", password)
                .addParam("twopwd", passwordAgain)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dissmissLoadingDialog();
                        ToastUtil.getInstance().show(getContext(), "修改成功!");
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
     * Must be called before the user confirms, together with setVerifyCode.
     */
    public void setPhoneNum(String number) {
        this.phoneNumber = number;
    }

    public void setVerifyCode(String code) {
        this.code = code;
    }


    public void showLoadingDialog() {
        if (dialog == null)
            dialog = new LoadingDialog(getContext());
        dialog.show();
    }

    public void dissmissLoadingDialog() {
        if (dialog != null)
            dialog.close();
    }
}
