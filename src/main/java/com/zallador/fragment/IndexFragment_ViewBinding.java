/*
 * Connects an IndexFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource id in the given root and stores it in the fragment's
 * matching field. For eight clickable views it also keeps its own reference and installs a
 * listener that forwards the click to the fragment's single onViewClicked method. unbind must run
 * once, after construction, to null those fragment fields and remove the listeners through the
 * kept references.
 */
package com.zallador.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallador.R;
import com.zallador.widget.CarouselTitleView;
import com.zallador.widget.IndexBankView;
import com.zallador.widget.IndexBlackView;
import com.zallador.widget.IndexLoansView;
import com.zallador.widget.UtilsItemView;

/**
 * Holds the bound fragment plus one View reference per clickable view; those references exist so
 * unbind can still detach listeners after the fragment's own fields are cleared.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private IndexFragment target;

  private View tvChannelView;

  private View tvLoansView;

  private View tvBusinessView;

  private View ivLimitView;

  private View rlBlackView;

  private View tvReadAllUtilView;

  private View tvReadAllLoansView;

  private View tvReadAllCardView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, saved in
    // this binding, then given its listener.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a
    // quick double tap reaches onViewClicked once. The fragment tells the eight views apart only
    // by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loans, "field 'tvLoans' and method 'onViewClicked'");
    target.tvLoans = Utils.castView(view, R.id.tv_loans, "field 'tvLoans'", TextView.class);
    tvLoansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only found and cast; they get no saved reference here
    // because unbind has no listener to remove from them.
    target.tvDktj = Utils.findRequiredViewAsType(source, R.id.tv_dktj, "field 'tvDktj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_business, "field 'tvBusiness' and method 'onViewClicked'");
    target.tvBusiness = Utils.castView(view, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    tvBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_limit, "field 'ivLimit' and method 'onViewClicked'");
    target.ivLimit = Utils.castView(view, R.id.iv_limit, "field 'ivLimit'", ImageView.class);
    ivLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blackView = Utils.findRequiredViewAsType(source, R.id.black_view, "field 'blackView'", IndexBlackView.class);
    view = Utils.findRequiredView(source, R.id.rl_black, "field 'rlBlack' and method 'onViewClicked'");
    target.rlBlack = Utils.castView(view, R.id.rl_black, "field 'rlBlack'", RelativeLayout.class);
    rlBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_all_util, "field 'tvReadAllUtil' and method 'onViewClicked'");
    target.tvReadAllUtil = Utils.castView(view, R.id.tv_read_all_util, "field 'tvReadAllUtil'", TextView.class);
    tvReadAllUtilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.utilView = Utils.findRequiredViewAsType(source, R.id.util_view, "field 'utilView'", UtilsItemView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_all_loans, "field 'tvReadAllLoans' and method 'onViewClicked'");
    target.tvReadAllLoans = Utils.castView(view, R.id.tv_read_all_loans, "field 'tvReadAllLoans'", TextView.class);
    tvReadAllLoansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loansView = Utils.findRequiredViewAsType(source, R.id.loans_view, "field 'loansView'", IndexLoansView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_all_card, "field 'tvReadAllCard' and method 'onViewClicked'");
    target.tvReadAllCard = Utils.castView(view, R.id.tv_read_all_card, "field 'tvReadAllCard'", TextView.class);
    tvReadAllCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBlackNull = Utils.findRequiredViewAsType(source, R.id.tv_black_null, "field 'tvBlackNull'", TextView.class);
    target.bankView = Utils.findRequiredViewAsType(source, R.id.bank_view, "field 'bankView'", IndexBankView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
  }

  /**
   * Order matters: target is read and cleared before anything else, so a second call finds null
   * and throws instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.carouselView = null;
    target.tvChannel = null;
    target.tvLoans = null;
    target.tvDktj = null;
    target.tvBusiness = null;
    target.ivLimit = null;
    target.blackView = null;
    target.rlBlack = null;
    target.tvReadAllUtil = null;
    target.utilView = null;
    target.tvReadAllLoans = null;
    target.loansView = null;
    target.tvReadAllCard = null;
    target.tvBlackNull = null;
    target.bankView = null;
    target.tvBankCard = null;

    // Listeners are removed through this binding's own references rather than the fragment fields,
    // which were nulled just above; each removal drops an anonymous listener that captured target.
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    tvLoansView.setOnClickListener(null);
    tvLoansView = null;
    tvBusinessView.setOnClickListener(null);
    tvBusinessView = null;
    ivLimitView.setOnClickListener(null);
    ivLimitView = null;
    rlBlackView.setOnClickListener(null);
    rlBlackView = null;
    tvReadAllUtilView.setOnClickListener(null);
    tvReadAllUtilView = null;
    tvReadAllLoansView.setOnClickListener(null);
    tvReadAllLoansView = null;
    tvReadAllCardView.setOnClickListener(null);
    tvReadAllCardView = null;
  }
}
