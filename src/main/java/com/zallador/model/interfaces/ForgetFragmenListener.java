package com.zallador.model.interfaces;

/**
 * Same shape as ApplyChannelListener: it passes an int position only.
 */
public interface ForgetFragmenListener {
    void onNext(int position);
}
