/*
 * Ties a progress bar's visibility to a WebView's page loads: the bar shows when a page starts and
 * is gone when it finishes.
 */
package com.zallador.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the progress bar while a page loads.
 */
public class MyWebViewClient extends WebViewClient {

    private ProgressBar progressBar;

    public MyWebViewClient(ProgressBar progressBar, Activity activity) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Both callbacks use the bar without a null check, so callers must pass a real bar.
        progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // GONE rather than INVISIBLE, so the bar takes no layout space between loads.
        progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
