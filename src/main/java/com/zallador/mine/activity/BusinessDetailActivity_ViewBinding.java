/*
 * Connects BusinessDetailActivity's view fields and click handler to a view hierarchy, and later
 * removes those connections again. The constructor looks up each id in a source view, casts the
 * view to the field's type and assigns it. For the three clickable views it installs a debouncing
 * listener that forwards to target.onViewClicked. unbind may run only once; it clears every field
 * and removes the three listeners.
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
import com.zallador.mine.widget.stepview.HorizontalStepView;
import com.zallador.widget.MultiStateView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the target and the three clickable views only so that unbind can undo what the constructor
 * set.
 */
public class BusinessDetailActivity_ViewBinding implements Unbinder {
  private BusinessDetailActivity target;

  /**
   * Toggle header view, kept so that unbind can remove its listener.
   */
  private View view2131689720;

  /**
   * Refuse button, kept so that unbind can remove its listener.
   */
  private View view2131689735;

  /**
   * Agree button, kept so that unbind can remove its listener.
   */
  private View view2131689736;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredViewAsType throws when an id is missing or the view has another
   * type; the quoted text names the field in that error.
   */
  @UiThread
  public BusinessDetailActivity_ViewBinding(final BusinessDetailActivity target, View source) {
    this.target = target;

    View view;
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.ivToggleContent = Utils.findRequiredViewAsType(source, R.id.iv_toggle_content, "field 'ivToggleContent'", ImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    // A clickable view is looked up untyped first, so the same View can be cast for the field,
    // kept for unbind and given the listener; its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_toggle_content, "field 'rlToggleContent' and method 'onViewClicked'");
    target.rlToggleContent = Utils.castView(view, R.id.rl_toggle_content, "field 'rlToggleContent'", RelativeLayout.class);
    view2131689720 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that follows the previous one too
    // closely, which keeps a double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.tvUnderLaunch = Utils.findRequiredViewAsType(source, R.id.tv_under_launch, "field 'tvUnderLaunch'", TextView.class);
    target.tvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'tvProtocolContent'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.llAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'llAddTime'", LinearLayout.class);
    target.tvNopassTime = Utils.findRequiredViewAsType(source, R.id.tv_nopass_time, "field 'tvNopassTime'", TextView.class);
    target.llNopassTime = Utils.findRequiredViewAsType(source, R.id.ll_nopass_time, "field 'llNopassTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refuse_sign, "field 'btnRefuseSign' and method 'onViewClicked'");
    target.btnRefuseSign = Utils.castView(view, R.id.btn_refuse_sign, "field 'btnRefuseSign'", TextView.class);
    view2131689735 = view;
    // Forwards to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_sign, "field 'btnAgreeSign' and method 'onViewClicked'");
    target.btnAgreeSign = Utils.castView(view, R.id.btn_agree_sign, "field 'btnAgreeSign'", TextView.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSignOption = Utils.findRequiredViewAsType(source, R.id.ll_sign_option, "field 'llSignOption'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_effect_time, "field 'tvEffectTime'", TextView.class);
    target.llEffectTime = Utils.findRequiredViewAsType(source, R.id.ll_effect_time, "field 'llEffectTime'", LinearLayout.class);
    target.tvSignNoPassTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_nopass_time, "field 'tvSignNoPassTime'", TextView.class);
    target.tvLaunchType = Utils.findRequiredViewAsType(source, R.id.tv_launch_type, "field 'tvLaunchType'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of running twice.
   * It then nulls each view field and detaches the listeners, so the views stop holding callbacks
   * into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.tvStatusDesc = null;
    target.ivToggleContent = null;
    target.expandableLayout = null;
    target.rlToggleContent = null;
    target.multiStateView = null;
    target.tvUnderLaunch = null;
    target.tvProtocolContent = null;
    target.tvCreateTime = null;
    target.llCreateTime = null;
    target.tvAddTime = null;
    target.llAddTime = null;
    target.tvNopassTime = null;
    target.llNopassTime = null;
    target.btnRefuseSign = null;
    target.btnAgreeSign = null;
    target.llSignOption = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.tvEffectTime = null;
    target.llEffectTime = null;
    target.tvSignNoPassTime = null;
    target.tvLaunchType = null;

    // Each listener is removed before its field is nulled, because the field is the only handle on
    // that view here.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
  }
}
