/*
 * Declares a pull-refresh header driven by move deltas, a release decision returning a boolean,
 * and a completion call, with four state codes.
 */
package com.zallador.view.xrecyclerview;

interface BaseRefreshHeader {

     int STATE_NORMAL = 0;//正常状态
     int STATE_RELEASE_TO_REFRESH = 1;//拉动图标变为箭头
     int STATE_REFRESHING = 2;//正在刷新状态
     int STATE_DONE = 3;

    /**
     * 下拉/上滑的过程
     */
    void onMove(float delta);

    /**
     * 松手时调用
     */
    boolean releaseAction();

    /**
     * 刷新完成
     */
    void refreshComplete();
}
