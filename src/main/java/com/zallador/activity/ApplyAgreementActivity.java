/*
 * Shows an agreement web page and, on acceptance, opens one of two application screens chosen by
 * user type. initDates loads a cached URL at once, then starts three requests: one refreshes the
 * URL, one fetches the user type and enables the buttons, and one caches a class list. Accepting
 * stores an agreement flag, opens ApplyUserChannelActivity for type "1" or ApplyChannelActivity
 * for type "2", and finishes this screen.
 */
package com.zallador.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.response.AisleclassResponse;
import com.zallador.response.UserTypeResponse;
import com.zallador.utils.MyWebViewClient;
import com.zallador.utils.SharedPreferencesUtils;

public class ApplyAgreementActivity extends BaseTitleWebViewActivity {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.btn_yes)
    Button btnYes;

    /**
     * The cached URL loaded at start; the refresh response is compared against it so the same page
     * is not loaded twice.
     */
    String url;
    /**
     * Starts from the stored value and is replaced when the user-type request returns a non-empty
     * type.
     */
    private String userType;

    @Override
    protected void initTopBar() {
        getTitleText().setText("申请协议");
    }

    @Override
    protected void onLoadTitle(String title) {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_agreement);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        webView.setWebViewClient(new MyWebViewClient(progressBar,this));
        initWebView(webView, null, progressBar);
    }

    @Override
    protected void initDates() {
        // Falls back to "1" when no type has been stored yet.
        userType = (String) SharedPreferencesUtils.get(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType,"1");
        // Both buttons stay disabled until the user-type request returns a non-empty type. If that
        // request fails, they stay disabled, and only the failure toast appears.
        btnNo.setEnabled(false);
        btnYes.setEnabled(false);
        // An empty default means no page is loaded until the server answers.
        url = (String) SharedPreferencesUtils.get(getApplicationContext(), SharedPreferencesUtils.SpEnum.aisleHelp,"");
        if(!TextUtils.isEmpty(url)){
            loadUrl(url);
        }
        new HttpRequest<DefaultResponse>()
                .with(ApplyAgreementActivity.this)
                .setApiCode("_aislehelp_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        // Reloads only when nothing was cached or the server's URL differs. If the
                        // cached value equals response.content, the page already shown stays as it
                        // is. A new URL is saved before it is loaded.
                        if(TextUtils.isEmpty(url) || !url.equals(response.content)){
                            SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.aisleHelp,response.content);
                            loadUrl(response.content);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                })
                .start(new DefaultResponse());

        new HttpRequest<UserTypeResponse>()
                .with(ApplyAgreementActivity.this)
                .setApiCode("_usertype_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<UserTypeResponse>() {
                    @Override
                    public void onSuccess(UserTypeResponse response) {
                        // Saving the type also updates the field that onViewClicked uses to pick
                        // the next screen.
                        if(!TextUtils.isEmpty(response.user_type)){
                            SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType,response.user_type);
                            userType = response.user_type;
                            btnNo.setEnabled(true);
                            btnYes.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                })
                .start(new UserTypeResponse());

        new HttpRequest<AisleclassResponse>()
                .with(ApplyAgreementActivity.this)
                .setApiCode("_aisleclass_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<AisleclassResponse>() {
                    @Override
                    public void onSuccess(AisleclassResponse aisleclassResponse) {
                        // The list is only checked to be non-empty; what gets stored is the raw
                        // response.content string.
                        if(aisleclassResponse.list != null && aisleclassResponse.list.size() != 0){
                            SharedPreferencesUtils.set(getApplicationContext(),SharedPreferencesUtils.SpEnum.aisleclass,aisleclassResponse.content);
                        }
                    }

                    // A failure here is ignored: no toast is shown and nothing is stored.
                    @Override
                    public void onFail(String message) {
                    }
                })
                .start(new AisleclassResponse());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                onBackPressed();
                break;
            case R.id.btn_yes:
                // With a null userType, the tap does nothing.
                if(userType != null){
                    SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.ApplyAgreement,true);
                    // Any type other than "1" or "2" still saves the agreement flag and finishes,
                    // without opening a new screen.
                    if(userType.equals("1")){
                        startActivity(new Intent(ApplyAgreementActivity.this,ApplyUserChannelActivity.class));
                    }else if(userType.equals("2")){
                        startActivity(new Intent(ApplyAgreementActivity.this,ApplyChannelActivity.class));
                    }
                    finish();
                }
                break;
        }
    }
}
