/*
 * Binds the activity's edtName field to the R.id.edt_name view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.zallador.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallador.R;
import com.zallador.mine.widget.CleanEditText;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CleanEditText, so the layout must contain it.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", CleanEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field is, so a second unbind call hits the null check and
    // throws.
    this.target = null;

    target.edtName = null;
  }
}
