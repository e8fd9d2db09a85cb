/*
 * Shows the user agreement in a WebView: the server returns an address for it, and that address is
 * loaded into the view. The multi-state view shows loading before each request and the error state
 * with its message on failure, and its retry button reruns getUserProtocol. The WebView's client
 * gets the same multi-state view.
 */
package com.zallador.mine.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.utils.MyWebViewClient;
import com.zallador.widget.MultiStateView;

public class UserProtocolActivity extends MineBaseTitleActivity {


    @BindView(R.id.common_webview)
    WebView webView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_protocol);
    }

    @Override
    protected void initView() {
        multiStateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserProtocol();
            }
        });

        // MyWebViewClient gets the multi-state view; the success path below loads the page without
        // changing the view state itself.
        webView.setWebViewClient(new MyWebViewClient(multiStateView));

    }

    @Override
    protected void initDates() {

        getUserProtocol();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_user_protocol);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    private void getUserProtocol() {

        // 3 = loading
        multiStateView.setViewState(3);
        new HttpRequest<>().with(this)
                .addParam("apiCode", "_useragreement_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // content goes straight to loadUrl, so the server has to return an address
                        // here, not HTML.
                        webView.loadUrl(baseResponse.content);
                    }

                    @Override
                    public void onFail(String message) {

                        // 1 = error
                        multiStateView.setViewState(1);
                        multiStateView.setErrorMessage(message);

                    }
                }).start(new DefaultResponse());
    }

    @Override
    protected void onResume() {
        // The WebView is resumed after the activity's own onResume and paused after its onPause,
        // so its processing follows the screen's lifecycle.
        super.onResume();
        // 恢复webview
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停webview
        webView.onPause();
    }

}
