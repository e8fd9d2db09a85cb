/*
 * Single-method callback taking an int position, separate from ApplyChannelListener.
 */
package com.zallador.model.interfaces;

public interface ForgetFragmentListener {
    void onNext(int position);
}
