/*
 * Single-method callback taking an int position, so a lambda can implement it.
 */
package com.zallador.model.interfaces;

public interface ApplyChannelListener {
    /**
     * 点击下载类别
     *
     * @param position
     */
    void onNext(int position);
}
