/*
 * Login screen that checks the phone number and password locally and sends them to the
 * "_login_001" request. On success it saves the returned session and profile fields to shared
 * preferences and to App, then starts the user-info engine, binds the push alias to the mobile
 * number and opens MainActivity. The close button finishes the screen, and the two text links open
 * the register and forgot-password screens.
 */
package com.zallador.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.activity.BaseActivity;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.PatternUtils;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.jpush.JPushManager;
import com.zallador.mine.controller.UserInfoEngine;
import com.zallador.response.LoginResponse;
import com.zallador.utils.SharedPreferencesUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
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

    @OnClick({R.id.iv_close, R.id.btn_login, R.id.tv_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_login://登录
                login();
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forget://忘记密码
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Only the phone number is trimmed; the password is checked exactly as typed, so leading
        // or trailing spaces count as part of it.
        String mobile = edtPhone.getText().toString().trim();
        // Each PatternUtils check gets the toast, and login stops at the first check that returns
        // false, before any loading dialog or request.
        if (!PatternUtils.mobilePattern(toast, mobile))
            return;
        String password = edtPsw.getText().toString();
        if (!PatternUtils.passwordPattern(toast, password))
            return;
        // Only onFail dismisses this dialog itself; the success path finishes the activity
        // instead.
        showLoadingDialog();
        new HttpRequest<>()
                .with(LoginActivity.this)
                .setApiCode("_login_001")
                .addParam("mobile", mobile)
                .addParam("password", password)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The cast matches the LoginResponse instance passed to start below.
                        LoginResponse response = (LoginResponse) baseResponse;
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // The session is saved for later launches and also set on App, so code
                        // that reads App's token and uid sees the new login at once; startEngine
                        // then gets the token just stored.
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginToken, response.userToken);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginId, response.userId);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginExpireTime, response.expireTime);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginNickName, response.nickname);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginPhone, response.mobile);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginHeadImg, response.avatar_url);
                        SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType, response.user_type);
                        App.setToken(response.userToken);
                        App.setUid(response.userId);
                        UserInfoEngine mManager = UserInfoEngine.getInstance(LoginActivity.this);
                        mManager.startEngine(App.getToken());
                        //推送绑定
                        new JPushManager().setAlias(response.mobile);
                        // Finishing after MainActivity starts takes the login screen off the back
                        // stack, so Back does not return to it.
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        dissmissLoadingDialog();
                        toast(error);
                    }
                })
                .start(new LoginResponse());
    }
}
