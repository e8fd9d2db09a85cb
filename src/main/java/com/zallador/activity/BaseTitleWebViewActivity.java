/*
 * Base for titled screens that host a WebView. initWebView turns on JavaScript and DOM storage,
 * wires load progress to a progress bar and the page title to onLoadTitle, then loads the url.
 * Afterwards the back key walks the page history first, and the WebView is destroyed with the
 * activity.
 */
package com.zallador.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 带标题栏的WebView页面基类
 */
public abstract class BaseTitleWebViewActivity extends BaseTitleActivity {

    private WebView webView;

    /**
     * 网页标题
     */
    protected abstract void onLoadTitle(String title);

    /**
     * 不替换WebViewClient；url为空时不加载
     */
    protected void initWebView(WebView webView, String url, final ProgressBar progressBar) {
        // The stored view is used by loadUrl, back handling and onDestroy, so loadUrl needs
        // initWebView to have run first.
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides at 100: it is shown at 40 and gone
                // once the page completes.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onLoadTitle(title);
            }
        });
        // An empty or null url leaves the view blank until loadUrl is called.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
