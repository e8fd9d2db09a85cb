/*
 * Two callbacks, OnItem and OnLongItem, each given the View and an int position.
 */
package com.zallador.model.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void OnItem(View view, int position);

    void OnLongItem(View view, int position);
}
