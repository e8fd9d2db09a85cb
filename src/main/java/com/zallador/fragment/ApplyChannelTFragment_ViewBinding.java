/*
 * Binds the views of an ApplyChannelTFragment layout into the fragment's fields and routes their
 * clicks. The constructor looks up each view in `source` by id, checks its type, and stores it on
 * the target. Seventeen of the views also get a debouncing listener, and all of those listeners
 * call the single `target.onViewClicked(View)`. Those seventeen views are kept in the `view…`
 * fields of this object. `unbind()` must be called at most once after construction: it nulls every
 * target field, detaches the seventeen listeners and drops this object's own references.
 */
package com.zallador.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallador.R;
import com.zallador.view.ApplyImgView;

/**
 * Implements `Unbinder`, so the owner can hold this as a plain `Unbinder` and release all bindings
 * with a single `unbind()` call.
 */
public class ApplyChannelTFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null by `unbind()`, and that null is how
   * a second `unbind()` call is detected.
   */
  private ApplyChannelTFragment target;

  /**
   * Each `view…` field keeps one clickable view. `unbind()` clears the target's fields before it
   * removes listeners, so these fields are then the only handle left for calling
   * `setOnClickListener(null)` on those views.
   */
  private View view2131689856;

  private View view2131689865;

  private View view2131689863;

  private View view2131689868;

  private View view2131689866;

  private View view2131689869;

  private View view2131689872;

  private View view2131689873;

  private View view2131689876;

  private View view2131689877;

  private View view2131689880;

  private View view2131689881;

  private View view2131689884;

  private View view2131689842;

  private View view2131689858;

  private View view2131689859;

  private View view2131689861;

  @UiThread
  public ApplyChannelTFragment_ViewBinding(final ApplyChannelTFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the target field,
    // remembered in a `view…` field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_loan_types, "field 'tvLoanTypes' and method 'onViewClicked'");
    target.tvLoanTypes = Utils.castView(view, R.id.tv_loan_types, "field 'tvLoanTypes'", TextView.class);
    view2131689856 = view;
    // `DebouncingOnClickListener` drops a click that comes right after one it just handled, so a
    // quick double tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler, so `onViewClicked` has to tell them apart
        // by `p0`, the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    // An input field that is only bound, with no click listener; typing is not routed anywhere
    // from here.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", EditText.class);
    // The image and its surrounding layout (bound next) both forward to `onViewClicked`, so a tap
    // on either one reaches the fragment.
    view = Utils.findRequiredView(source, R.id.iv_zxbg_img, "field 'ivZxbgImg' and method 'onViewClicked'");
    target.ivZxbgImg = Utils.castView(view, R.id.iv_zxbg_img, "field 'ivZxbgImg'", ApplyImgView.class);
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zxbg_img, "field 'rlZxbgImg' and method 'onViewClicked'");
    target.rlZxbgImg = Utils.castView(view, R.id.rl_zxbg_img, "field 'rlZxbgImg'", RelativeLayout.class);
    view2131689863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bd_img, "field 'ivBdImg' and method 'onViewClicked'");
    target.ivBdImg = Utils.castView(view, R.id.iv_bd_img, "field 'ivBdImg'", ApplyImgView.class);
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bd_img, "field 'rlBdImg' and method 'onViewClicked'");
    target.rlBdImg = Utils.castView(view, R.id.rl_bd_img, "field 'rlBdImg'", RelativeLayout.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fcz_bg, "field 'llFczBg' and method 'onViewClicked'");
    target.llFczBg = Utils.castView(view, R.id.ll_fcz_bg, "field 'llFczBg'", LinearLayout.class);
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image itself is not clickable. Taps in this group reach the fragment through the
    // `llFczBg` container or the delete icon `ivFczDelete`.
    target.ivFczImg = Utils.findRequiredViewAsType(source, R.id.iv_fcz_img, "field 'ivFczImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fcz_delete, "field 'ivFczDelete' and method 'onViewClicked'");
    target.ivFczDelete = Utils.castView(view, R.id.iv_fcz_delete, "field 'ivFczDelete'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout that holds the image and delete icon is bound for display only. It gets no
    // listener, so it has no `view…` field and `unbind()` only nulls it.
    target.rlFczImg = Utils.findRequiredViewAsType(source, R.id.rl_fcz_img, "field 'rlFczImg'", RelativeLayout.class);
    // Same pattern as the preceding group: the `Bg` container and the delete icon are clickable,
    // while the image and its layout are plain lookups.
    view = Utils.findRequiredView(source, R.id.ll_xsz_bg, "field 'llXszBg' and method 'onViewClicked'");
    target.llXszBg = Utils.castView(view, R.id.ll_xsz_bg, "field 'llXszBg'", LinearLayout.class);
    view2131689873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivXszImg = Utils.findRequiredViewAsType(source, R.id.iv_xsz_img, "field 'ivXszImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_xsz_delete, "field 'ivXszDelete' and method 'onViewClicked'");
    target.ivXszDelete = Utils.castView(view, R.id.iv_xsz_delete, "field 'ivXszDelete'", ImageView.class);
    view2131689876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlXszImg = Utils.findRequiredViewAsType(source, R.id.rl_xsz_img, "field 'rlXszImg'", RelativeLayout.class);
    // Same four-view pattern for this group.
    view = Utils.findRequiredView(source, R.id.ll_ckd_bg, "field 'llCkdBg' and method 'onViewClicked'");
    target.llCkdBg = Utils.castView(view, R.id.ll_ckd_bg, "field 'llCkdBg'", LinearLayout.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCkdImg = Utils.findRequiredViewAsType(source, R.id.iv_ckd_img, "field 'ivCkdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ckd_delete, "field 'ivCkdDelete' and method 'onViewClicked'");
    target.ivCkdDelete = Utils.castView(view, R.id.iv_ckd_delete, "field 'ivCkdDelete'", ImageView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCkdImg = Utils.findRequiredViewAsType(source, R.id.rl_ckd_img, "field 'rlCkdImg'", RelativeLayout.class);
    // Same four-view pattern for this group.
    view = Utils.findRequiredView(source, R.id.ll_gp_bg, "field 'llGpBg' and method 'onViewClicked'");
    target.llGpBg = Utils.castView(view, R.id.ll_gp_bg, "field 'llGpBg'", LinearLayout.class);
    view2131689881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGpImg = Utils.findRequiredViewAsType(source, R.id.iv_gp_img, "field 'ivGpImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gp_delete, "field 'ivGpDelete' and method 'onViewClicked'");
    target.ivGpDelete = Utils.castView(view, R.id.iv_gp_delete, "field 'ivGpDelete'", ImageView.class);
    view2131689884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGpImg = Utils.findRequiredViewAsType(source, R.id.rl_gp_img, "field 'rlGpImg'", RelativeLayout.class);
    // The button is wired to the shared `onViewClicked`, not to a handler of its own.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Hint text views are bound for display only, with no listeners.
    target.tvZxbgHint = Utils.findRequiredViewAsType(source, R.id.tv_zxbg_hint, "field 'tvZxbgHint'", TextView.class);
    target.tvBdHint = Utils.findRequiredViewAsType(source, R.id.tv_bd_hint, "field 'tvBdHint'", TextView.class);
    // Two selectable text views follow. Their clicks also go to `onViewClicked`, which must pick
    // between them by the view's id.
    view = Utils.findRequiredView(source, R.id.tv_shsf_types, "field 'tvShsfTypes' and method 'onViewClicked'");
    target.tvShsfTypes = Utils.castView(view, R.id.tv_shsf_types, "field 'tvShsfTypes'", TextView.class);
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbxcsj_types, "field 'tvSbxcsjTypes' and method 'onViewClicked'");
    target.tvSbxcsjTypes = Utils.castView(view, R.id.tv_sbxcsj_types, "field 'tvSbxcsjTypes'", TextView.class);
    view2131689859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Editable inputs are bound for direct reads by the fragment.
    target.tvSbJs = Utils.findRequiredViewAsType(source, R.id.tv_sb_js, "field 'tvSbJs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gjj_types, "field 'tvGjjTypes' and method 'onViewClicked'");
    target.tvGjjTypes = Utils.castView(view, R.id.tv_gjj_types, "field 'tvGjjTypes'", TextView.class);
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGjjJs = Utils.findRequiredViewAsType(source, R.id.tv_gjj_js, "field 'tvGjjJs'", EditText.class);
    // The last lookups are display-only; a missing id here still fails construction.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvLoanTypesHint = Utils.findRequiredViewAsType(source, R.id.tv_loan_types_hint, "field 'tvLoanTypesHint'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyChannelTFragment target = this.target;
    // The target reference is read and cleared before any work is done, so a second call throws
    // `IllegalStateException` instead of running again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views from this layout.
    target.tvLoanTypes = null;
    target.tvNum = null;
    target.ivZxbgImg = null;
    target.rlZxbgImg = null;
    target.ivBdImg = null;
    target.rlBdImg = null;
    target.llFczBg = null;
    target.ivFczImg = null;
    target.ivFczDelete = null;
    target.rlFczImg = null;
    target.llXszBg = null;
    target.ivXszImg = null;
    target.ivXszDelete = null;
    target.rlXszImg = null;
    target.llCkdBg = null;
    target.ivCkdImg = null;
    target.ivCkdDelete = null;
    target.rlCkdImg = null;
    target.llGpBg = null;
    target.ivGpImg = null;
    target.ivGpDelete = null;
    target.rlGpImg = null;
    target.btnNext = null;
    target.tvZxbgHint = null;
    target.tvBdHint = null;
    target.tvShsfTypes = null;
    target.tvSbxcsjTypes = null;
    target.tvSbJs = null;
    target.tvGjjTypes = null;
    target.tvGjjJs = null;
    target.tvMainTitle = null;
    target.tvLoanTypesHint = null;
    target.tvNumHint = null;

    // Each anonymous listener captures the final `target` parameter. Removing the listeners ends
    // the path from these views back to the fragment, and then this object drops its own reference
    // to each view.
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689863.setOnClickListener(null);
    view2131689863 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689876.setOnClickListener(null);
    view2131689876 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689881.setOnClickListener(null);
    view2131689881 = null;
    view2131689884.setOnClickListener(null);
    view2131689884 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
    view2131689859.setOnClickListener(null);
    view2131689859 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
  }
}
