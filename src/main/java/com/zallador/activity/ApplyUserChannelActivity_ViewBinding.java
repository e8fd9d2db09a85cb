/*
 * Connects the views of an ApplyUserChannelActivity layout to that activity's fields and sends
 * clicks on fifteen of them to its onViewClicked method; unbind undoes all of it. The constructor
 * looks up each view by resource id under a root view, casts it to the field's type and stores it
 * in the activity. Views that get a click listener are also kept in this object's own fields.
 * unbind may be called at most once, after the constructor; it clears the activity's fields first
 * and then detaches each stored listener. All of this work is meant for the UI thread.
 */
package com.zallador.activity;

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

public class ApplyUserChannelActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ApplyUserChannelActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so that unbind can remove
   * the listener later. Views bound without a listener are not kept here.
   */
  private View tvLoanTypesView;
  private View rlZxbgImgView;
  private View rlBdImgView;
  private View llFczBgView;
  private View ivFczDeleteView;
  private View llXszBgView;
  private View ivXszDeleteView;
  private View llCkdBgView;
  private View ivCkdDeleteView;
  private View llGpBgView;
  private View ivGpDeleteView;
  private View btnNextView;
  private View tvShsfTypesView;
  private View tvSbxcsjTypesView;
  private View tvGjjTypesView;

  @UiThread
  public ApplyUserChannelActivity_ViewBinding(ApplyUserChannelActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The window's content must already be set, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyUserChannelActivity_ViewBinding(final ApplyUserChannelActivity target, View source) {
    // Every lookup below is required. A missing id throws IllegalStateException, with a message
    // built from the description string, and a view of the wrong class throws during the cast. The
    // layout must therefore contain all thirty-two ids, each with a matching type.
    this.target = target;

    View view;
    // The same steps repeat for each clickable view: find it, cast it and assign it to the
    // activity field, remember it here for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_loan_types, "field 'tvLoanTypes' and method 'onViewClicked'");
    target.tvLoanTypes = Utils.castView(view, R.id.tv_loan_types, "field 'tvLoanTypes'", TextView.class);
    tvLoanTypesView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, before the
    // earlier click's re-enable has run on the main thread. A quick double tap therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the same onViewClicked and pass the clicked view. That view
        // is the only thing the method receives to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not remembered in this
    // object.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", EditText.class);
    target.ivZxbgImg = Utils.findRequiredViewAsType(source, R.id.iv_zxbg_img, "field 'ivZxbgImg'", ApplyImgView.class);
    view = Utils.findRequiredView(source, R.id.rl_zxbg_img, "field 'rlZxbgImg' and method 'onViewClicked'");
    target.rlZxbgImg = Utils.castView(view, R.id.rl_zxbg_img, "field 'rlZxbgImg'", RelativeLayout.class);
    rlZxbgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBdImg = Utils.findRequiredViewAsType(source, R.id.iv_bd_img, "field 'ivBdImg'", ApplyImgView.class);
    view = Utils.findRequiredView(source, R.id.rl_bd_img, "field 'rlBdImg' and method 'onViewClicked'");
    target.rlBdImg = Utils.castView(view, R.id.rl_bd_img, "field 'rlBdImg'", RelativeLayout.class);
    rlBdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fcz_bg, "field 'llFczBg' and method 'onViewClicked'");
    target.llFczBg = Utils.castView(view, R.id.ll_fcz_bg, "field 'llFczBg'", LinearLayout.class);
    llFczBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFczImg = Utils.findRequiredViewAsType(source, R.id.iv_fcz_img, "field 'ivFczImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fcz_delete, "field 'ivFczDelete' and method 'onViewClicked'");
    target.ivFczDelete = Utils.castView(view, R.id.iv_fcz_delete, "field 'ivFczDelete'", ImageView.class);
    ivFczDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFczImg = Utils.findRequiredViewAsType(source, R.id.rl_fcz_img, "field 'rlFczImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_xsz_bg, "field 'llXszBg' and method 'onViewClicked'");
    target.llXszBg = Utils.castView(view, R.id.ll_xsz_bg, "field 'llXszBg'", LinearLayout.class);
    llXszBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivXszImg = Utils.findRequiredViewAsType(source, R.id.iv_xsz_img, "field 'ivXszImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_xsz_delete, "field 'ivXszDelete' and method 'onViewClicked'");
    target.ivXszDelete = Utils.castView(view, R.id.iv_xsz_delete, "field 'ivXszDelete'", ImageView.class);
    ivXszDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlXszImg = Utils.findRequiredViewAsType(source, R.id.rl_xsz_img, "field 'rlXszImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ckd_bg, "field 'llCkdBg' and method 'onViewClicked'");
    target.llCkdBg = Utils.castView(view, R.id.ll_ckd_bg, "field 'llCkdBg'", LinearLayout.class);
    llCkdBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCkdImg = Utils.findRequiredViewAsType(source, R.id.iv_ckd_img, "field 'ivCkdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ckd_delete, "field 'ivCkdDelete' and method 'onViewClicked'");
    target.ivCkdDelete = Utils.castView(view, R.id.iv_ckd_delete, "field 'ivCkdDelete'", ImageView.class);
    ivCkdDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCkdImg = Utils.findRequiredViewAsType(source, R.id.rl_ckd_img, "field 'rlCkdImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gp_bg, "field 'llGpBg' and method 'onViewClicked'");
    target.llGpBg = Utils.castView(view, R.id.ll_gp_bg, "field 'llGpBg'", LinearLayout.class);
    llGpBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGpImg = Utils.findRequiredViewAsType(source, R.id.iv_gp_img, "field 'ivGpImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gp_delete, "field 'ivGpDelete' and method 'onViewClicked'");
    target.ivGpDelete = Utils.castView(view, R.id.iv_gp_delete, "field 'ivGpDelete'", ImageView.class);
    ivGpDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGpImg = Utils.findRequiredViewAsType(source, R.id.rl_gp_img, "field 'rlGpImg'", RelativeLayout.class);
    // btnNext also goes through the shared onViewClicked rather than a method of its own.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZxbgHint = Utils.findRequiredViewAsType(source, R.id.tv_zxbg_hint, "field 'tvZxbgHint'", TextView.class);
    target.tvBdHint = Utils.findRequiredViewAsType(source, R.id.tv_bd_hint, "field 'tvBdHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shsf_types, "field 'tvShsfTypes' and method 'onViewClicked'");
    target.tvShsfTypes = Utils.castView(view, R.id.tv_shsf_types, "field 'tvShsfTypes'", TextView.class);
    tvShsfTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbxcsj_types, "field 'tvSbxcsjTypes' and method 'onViewClicked'");
    target.tvSbxcsjTypes = Utils.castView(view, R.id.tv_sbxcsj_types, "field 'tvSbxcsjTypes'", TextView.class);
    tvSbxcsjTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSbJs = Utils.findRequiredViewAsType(source, R.id.tv_sb_js, "field 'tvSbJs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gjj_types, "field 'tvGjjTypes' and method 'onViewClicked'");
    target.tvGjjTypes = Utils.castView(view, R.id.tv_gjj_types, "field 'tvGjjTypes'", TextView.class);
    tvGjjTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGjjJs = Utils.findRequiredViewAsType(source, R.id.tv_gjj_js, "field 'tvGjjJs'", EditText.class);
    target.tvLoanTypesHint = Utils.findRequiredViewAsType(source, R.id.tv_loan_types_hint, "field 'tvLoanTypesHint'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything else. A second call then finds
    // null and throws IllegalStateException instead of clearing everything again.
    ApplyUserChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity sees null in every bound field. It must not use them once
    // unbind has run.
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
    target.tvLoanTypesHint = null;
    target.tvNumHint = null;

    // Listeners are removed through the views kept in this object, because the matching activity
    // fields were nulled just above. Each kept view is then dropped too.
    tvLoanTypesView.setOnClickListener(null);
    tvLoanTypesView = null;
    rlZxbgImgView.setOnClickListener(null);
    rlZxbgImgView = null;
    rlBdImgView.setOnClickListener(null);
    rlBdImgView = null;
    llFczBgView.setOnClickListener(null);
    llFczBgView = null;
    ivFczDeleteView.setOnClickListener(null);
    ivFczDeleteView = null;
    llXszBgView.setOnClickListener(null);
    llXszBgView = null;
    ivXszDeleteView.setOnClickListener(null);
    ivXszDeleteView = null;
    llCkdBgView.setOnClickListener(null);
    llCkdBgView = null;
    ivCkdDeleteView.setOnClickListener(null);
    ivCkdDeleteView = null;
    llGpBgView.setOnClickListener(null);
    llGpBgView = null;
    ivGpDeleteView.setOnClickListener(null);
    ivGpDeleteView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvShsfTypesView.setOnClickListener(null);
    tvShsfTypesView = null;
    tvSbxcsjTypesView.setOnClickListener(null);
    tvSbxcsjTypesView = null;
    tvGjjTypesView.setOnClickListener(null);
    tvGjjTypesView = null;
  }
}
