/*
 * Runs the second step of password recovery, where the user enters a new password twice. next
 * checks the confirmation field, then the password through PatternUtils.passwordPattern, then that
 * the two entries match. Each failure shows a prompt through the ToastUtils from setToast. On
 * success it can call the listener with step 1. The trimmed entries stay in fields for getPassword
 * and getPasswordAgain.
 */
package com.zallador.fragment;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorridex.baselib.utils.PatternUtils;
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.model.interfaces.ForgetFragmentListener;

/*
找回密码2
 */
public class ForgetFragmentTwo extends com.dorridex.baselib.activity.BaseFragment {

    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_next_psw)
    EditText edtNextPsw;
    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder unbinder;

    private ToastUtils toast;
    private ForgetFragmentListener listener;

    String password, passwordAgain;


    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_forget_two);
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


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        next(true);
    }

    /**
     * The checks stop at the first failure. An empty confirmation is reported before the password
     * rules are applied, and a mismatch only after the password passes them. Returns true only on
     * a match, and passing false for onNext checks without advancing.
     */
    public boolean next(boolean onNext) {
        boolean isNext = false;

        password = edtPsw.getText().toString().trim();
        passwordAgain = edtNextPsw.getText().toString().trim();

        if (TextUtils.isEmpty(passwordAgain)) {
            toast.show("确认密码不能为空");
        } else if (PatternUtils.passwordPattern(toast, password)) {
            if (!TextUtils.equals(password, passwordAgain)) {
                toast.show("两次密码输入不一致");
            } else {

                if (listener != null && onNext) {
                    listener.onNext(1);
                }

                isNext = true;
            }
        }
        return isNext;
    }

    public void setListener(ForgetFragmentListener listener) {
        this.listener = listener;
    }

    public void setToast(ToastUtils toast) {
        this.toast = toast;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }
}
