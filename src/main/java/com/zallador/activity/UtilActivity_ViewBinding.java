/*
 * Links UtilActivity's llData field to the R.id.ll_data view and clears that link again on unbind.
 */
package com.zallador.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallador.R;

public class UtilActivity_ViewBinding implements Unbinder {
  private UtilActivity target;

  /**
   * Searches the activity's whole decor view, so ll_data can sit anywhere in the window.
   */
  @UiThread
  public UtilActivity_ViewBinding(UtilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UtilActivity_ViewBinding(UtilActivity target, View source) {
    this.target = target;

    // Throws if ll_data is missing or is not a LinearLayout.
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UtilActivity target = this.target;
    // A second unbind is rejected, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llData = null;
  }
}
