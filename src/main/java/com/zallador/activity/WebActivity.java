/*
 * Web page screen opened through starIntent with a url and an optional title. A given title goes
 * into the title bar at once; the title reported by the page replaces it only when none was given.
 */
package com.zallador.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zallador.R;

/**
 * 网页，标题为传入的标题，没有时用网页标题
 */
public class WebActivity extends BaseTitleWebViewActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    private String title;

    /**
     * Puts the url and title into the Intent extras, which initTopBar and initView read back.
     */
    public static void starIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void initTopBar() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        getTitleText().setText(title);
        initBack();
    }

    @Override
    protected void onLoadTitle(String title) {
        // Checks the stored extra, not the parameter: when the extra was null or empty, the page's
        // own title is shown.
        if (TextUtils.isEmpty(this.title)) {
            getTitleText().setText(title);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser. It is set before initWebView, which does not replace the client.
        webView.setWebViewClient(new WebViewClient());
        initWebView(webView, getIntent().getStringExtra(EXTRA_URL), progressBar);
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }
}
