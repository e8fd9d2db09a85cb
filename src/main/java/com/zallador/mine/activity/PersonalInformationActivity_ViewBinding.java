/*
 * Connects the activity's bound fields and its click handler to the views in its layout. The
 * constructor looks up each id in source and assigns it to the target, and for the four clickable
 * rows it also keeps the view and sets a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this: it drops the target, nulls every field and removes the four
 * listeners.
 */
package com.zallador.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallador.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees that and throws.
   */
  private PersonalInformationActivity target;

  /**
   * view2131689792, view2131689795, view2131689798 and view2131689800 hold the head, nickname,
   * address and auth rows so that unbind can remove their listeners.
   */
  private View view2131689792;

  private View view2131689795;

  private View view2131689798;

  private View view2131689800;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as source, so it needs the content view to be set first, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string ends up in the error message if the id is missing or the view has the
    // wrong type.
    target.ivItemHead = Utils.findRequiredViewAsType(source, R.id.iv_item_head, "field 'ivItemHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_head, "field 'rlItemHead' and method 'onViewClicked'");
    target.rlItemHead = Utils.castView(view, R.id.rl_item_head, "field 'rlItemHead'", RelativeLayout.class);
    view2131689792 = view;
    // The debouncing listener drops repeat clicks that come too close together before passing the
    // click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemNickname = Utils.findRequiredViewAsType(source, R.id.iv_item_nickname, "field 'ivItemNickname'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_nickname, "field 'rlItemNickname' and method 'onViewClicked'");
    target.rlItemNickname = Utils.castView(view, R.id.rl_item_nickname, "field 'rlItemNickname'", RelativeLayout.class);
    view2131689795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemAddress = Utils.findRequiredViewAsType(source, R.id.iv_item_address, "field 'ivItemAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_address, "field 'rlItemAddress' and method 'onViewClicked'");
    target.rlItemAddress = Utils.castView(view, R.id.rl_item_address, "field 'rlItemAddress'", RelativeLayout.class);
    view2131689798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemAuth = Utils.findRequiredViewAsType(source, R.id.iv_item_auth, "field 'ivItemAuth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_auth, "field 'rlItemAuth' and method 'onViewClicked'");
    target.rlItemAuth = Utils.castView(view, R.id.rl_item_auth, "field 'rlItemAuth'", RelativeLayout.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRealNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tvRealNameAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Calling unbind twice is a state error and is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemHead = null;
    target.rlItemHead = null;
    target.ivItemNickname = null;
    target.rlItemNickname = null;
    target.ivItemAddress = null;
    target.rlItemAddress = null;
    target.ivItemAuth = null;
    target.rlItemAuth = null;
    target.tvNickName = null;
    target.ivHead = null;
    target.tvAddress = null;
    target.tvRealNameAuth = null;

    // Removing the listeners means the rows no longer hold references to the activity through
    // their handlers.
    view2131689792.setOnClickListener(null);
    view2131689792 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;
    view2131689798.setOnClickListener(null);
    view2131689798 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
  }
}
