/*
 * Binds RealNameCheckActivity's annotated view fields and its click handler to views by id. The
 * constructor looks up each required view, which fails with the quoted field description if the
 * view is missing or of the wrong type. It keeps the two clickable views and gives each one a
 * debouncing listener that forwards to onViewClicked. unbind clears the fields and listeners and
 * may run only once.
 */
package com.zallador.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallador.R;
import com.zallador.widget.MultiStateView;

public class RealNameCheckActivity_ViewBinding implements Unbinder {
  private RealNameCheckActivity target;

  private View btnAuthAgainView;
  private View btnGoAuthView;

  @UiThread
  public RealNameCheckActivity_ViewBinding(RealNameCheckActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameCheckActivity_ViewBinding(final RealNameCheckActivity target, View source) {
    this.target = target;

    View view;
    target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.tvFailed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tvFailed'", TextView.class);
    target.tvFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason, "field 'tvFailedReason'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.rlIdCardFront = Utils.findRequiredViewAsType(source, R.id.rl_id_card_front, "field 'rlIdCardFront'", ImageView.class);
    target.rlIdCardReverse = Utils.findRequiredViewAsType(source, R.id.rl_id_card_reverse, "field 'rlIdCardReverse'", ImageView.class);
    // Looked up as a plain View and cast separately, because the same view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_auth_again, "field 'btnAuthAgain' and method 'onViewClicked'");
    target.btnAuthAgain = Utils.castView(view, R.id.btn_auth_again, "field 'btnAuthAgain'", TextView.class);
    // Kept so unbind can remove this listener later.
    btnAuthAgainView = view;
    // The debouncing listener drops rapid repeat taps and passes the first one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_auth, "field 'btnGoAuth' and method 'onViewClicked'");
    target.btnGoAuth = Utils.castView(view, R.id.btn_go_auth, "field 'btnGoAuth'", TextView.class);
    btnGoAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoAuth = Utils.findRequiredViewAsType(source, R.id.ll_go_auth, "field 'llGoAuth'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCheckActivity target = this.target;
    // A second unbind call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.ivAuthStatus = null;
    target.tvAuthStatus = null;
    target.tvFailed = null;
    target.tvFailedReason = null;
    target.tvRealName = null;
    target.tvIdNumber = null;
    target.rlIdCardFront = null;
    target.rlIdCardReverse = null;
    target.btnAuthAgain = null;
    target.multiStateView = null;
    target.btnGoAuth = null;
    target.llGoAuth = null;
    target.rlMain = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity along with
    // the stored views.
    btnAuthAgainView.setOnClickListener(null);
    btnAuthAgainView = null;
    btnGoAuthView.setOnClickListener(null);
    btnGoAuthView = null;
  }
}
