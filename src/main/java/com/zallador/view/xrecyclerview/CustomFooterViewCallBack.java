/*
 * Callbacks that let a caller update its own footer view for the loading, complete and no-more
 * states.
 */
package com.zallador.view.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean isNoMore);

}
