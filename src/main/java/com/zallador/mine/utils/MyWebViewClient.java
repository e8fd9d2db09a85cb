/*
 * Drives a MultiStateView, given at construction, from a WebView's page start and finish
 * callbacks.
 */
package com.zallador.mine.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallador.widget.MultiStateView;

/**
 * Switches the state view between loading and content while a page loads.
 */
public class MyWebViewClient extends WebViewClient {

    private MultiStateView multiStateView;

    public MyWebViewClient(MultiStateView multiStateView) {
        this.multiStateView = multiStateView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        multiStateView.setViewState(0);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // State 3 is set at every page start and 0 at every finish, each before the superclass
        // callback runs.
        multiStateView.setViewState(3);
        super.onPageStarted(view, url, favicon);
    }
}
