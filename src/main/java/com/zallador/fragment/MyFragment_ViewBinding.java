/*
 * Binds the views of a MyFragment layout to the fragment's fields and sends clicks on thirteen of
 * them to the fragment's onViewClicked. The constructor looks up each view under source, checks
 * its type and stores it in the fragment. It also keeps its own reference to each clickable view.
 * unbind later uses those references to undo both the field assignments and the listeners. The
 * binding holds one target at a time, so the constructor must run before unbind, and unbind can
 * succeed only once.
 */
package com.zallador.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.baselib.view.CircleImageView;
import com.zallador.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MyFragment target;

  /**
   * One saved reference for each view that gets a click listener, thirteen in all. unbind needs
   * them because it clears the matching fragment fields before it removes the listeners.
   */
  private View btnSettingView;
  private View btnMessageView;
  private View rlUnLoginView;
  private View ivHeadHaveLoginView;
  private View rlPostsView;
  private View rlAttentionView;
  private View rlFansView;
  private View rlItemLimitView;
  private View rlItemApplyChannelView;
  private View rlItemIntermediateBusinessView;
  private View rlItemInviteFriendsView;
  private View rlItemContactAirlinesView;
  private View rlContributionView;

  /**
   * Each lookup through Butter Knife's Utils throws if the id is missing from source or the view
   * has a different class. A layout change that drops or retypes one of these ids therefore fails
   * here, at bind time, instead of as a later null or cast error.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener. findRequiredView fetches
    // it once, castView checks its type for the field, and the untyped reference is kept for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs. The anonymous
    // class captures target, so this view keeps the fragment reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views found with findRequiredViewAsType get only a field and no listener, so no saved
    // reference is kept for them and unbind only nulls their field.
    target.ivHeadUnLogin = Utils.findRequiredViewAsType(source, R.id.iv_head_un_login, "field 'ivHeadUnLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_un_login, "field 'rlUnLogin' and method 'onViewClicked'");
    target.rlUnLogin = Utils.castView(view, R.id.rl_un_login, "field 'rlUnLogin'", RelativeLayout.class);
    rlUnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContributionValue = Utils.findRequiredViewAsType(source, R.id.tv_contribution_value, "field 'tvContributionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_have_login, "field 'ivHeadHaveLogin' and method 'onViewClicked'");
    // The logged-in avatar is cast to CircleImageView, not plain ImageView, so the layout must use
    // that class for this id or the cast check throws.
    target.ivHeadHaveLogin = Utils.castView(view, R.id.iv_head_have_login, "field 'ivHeadHaveLogin'", CircleImageView.class);
    ivHeadHaveLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvRealNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tvRealNameAuth'", TextView.class);
    target.rlHaveLogin = Utils.findRequiredViewAsType(source, R.id.rl_have_login, "field 'rlHaveLogin'", RelativeLayout.class);
    target.tvNumberPosts = Utils.findRequiredViewAsType(source, R.id.tv_number_posts, "field 'tvNumberPosts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_posts, "field 'rlPosts' and method 'onViewClicked'");
    target.rlPosts = Utils.castView(view, R.id.rl_posts, "field 'rlPosts'", RelativeLayout.class);
    rlPostsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberAttention = Utils.findRequiredViewAsType(source, R.id.tv_number_attention, "field 'tvNumberAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onViewClicked'");
    target.rlAttention = Utils.castView(view, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    rlAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumberFans = Utils.findRequiredViewAsType(source, R.id.tv_number_fans, "field 'tvNumberFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onViewClicked'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    rlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemLimit = Utils.findRequiredViewAsType(source, R.id.iv_item_limit, "field 'ivItemLimit'", ImageView.class);
    target.tvHaveTest = Utils.findRequiredViewAsType(source, R.id.tv_have_test, "field 'tvHaveTest'", TextView.class);
    target.ivItemLimitRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_limit_right_arrow, "field 'ivItemLimitRightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_limit, "field 'rlItemLimit' and method 'onViewClicked'");
    target.rlItemLimit = Utils.castView(view, R.id.rl_item_limit, "field 'rlItemLimit'", RelativeLayout.class);
    rlItemLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemApplyChannel = Utils.findRequiredViewAsType(source, R.id.iv_item_apply_channel, "field 'ivItemApplyChannel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_apply_channel, "field 'rlItemApplyChannel' and method 'onViewClicked'");
    target.rlItemApplyChannel = Utils.castView(view, R.id.rl_item_apply_channel, "field 'rlItemApplyChannel'", RelativeLayout.class);
    rlItemApplyChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemIntermediateBusiness = Utils.findRequiredViewAsType(source, R.id.iv_item_intermediate_business, "field 'ivItemIntermediateBusiness'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_intermediate_business, "field 'rlItemIntermediateBusiness' and method 'onViewClicked'");
    target.rlItemIntermediateBusiness = Utils.castView(view, R.id.rl_item_intermediate_business, "field 'rlItemIntermediateBusiness'", RelativeLayout.class);
    rlItemIntermediateBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemInviteFriends = Utils.findRequiredViewAsType(source, R.id.iv_item_invite_friends, "field 'ivItemInviteFriends'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_invite_friends, "field 'rlItemInviteFriends' and method 'onViewClicked'");
    target.rlItemInviteFriends = Utils.castView(view, R.id.rl_item_invite_friends, "field 'rlItemInviteFriends'", RelativeLayout.class);
    rlItemInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemContactAirlines = Utils.findRequiredViewAsType(source, R.id.iv_item_contact_airlines, "field 'ivItemContactAirlines'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_contact_airlines, "field 'rlItemContactAirlines' and method 'onViewClicked'");
    target.rlItemContactAirlines = Utils.castView(view, R.id.rl_item_contact_airlines, "field 'rlItemContactAirlines'", RelativeLayout.class);
    rlItemContactAirlinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the other clickable rows: each of the thirteen listeners forwards to the one
    // onViewClicked, passing the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.rl_contribution, "field 'rlContribution' and method 'onViewClicked'");
    target.rlContribution = Utils.castView(view, R.id.rl_contribution, "field 'rlContribution'", RelativeLayout.class);
    rlContributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvHaveHint = Utils.findRequiredViewAsType(source, R.id.tv_have_hint, "field 'tvHaveHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A null target means unbind has already run, so a repeated call throws here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so every later call stops at the check above.
    this.target = null;

    // All thirty view fields on the fragment are reset, including the ones bound without
    // listeners, so the fragment keeps no reference to the old view tree.
    target.btnSetting = null;
    target.btnMessage = null;
    target.ivHeadUnLogin = null;
    target.rlUnLogin = null;
    target.tvContributionValue = null;
    target.ivHeadHaveLogin = null;
    target.tvMineName = null;
    target.tvRealNameAuth = null;
    target.rlHaveLogin = null;
    target.tvNumberPosts = null;
    target.rlPosts = null;
    target.tvNumberAttention = null;
    target.rlAttention = null;
    target.tvNumberFans = null;
    target.rlFans = null;
    target.ivItemLimit = null;
    target.tvHaveTest = null;
    target.ivItemLimitRightArrow = null;
    target.rlItemLimit = null;
    target.ivItemApplyChannel = null;
    target.rlItemApplyChannel = null;
    target.ivItemIntermediateBusiness = null;
    target.rlItemIntermediateBusiness = null;
    target.ivItemInviteFriends = null;
    target.rlItemInviteFriends = null;
    target.ivItemContactAirlines = null;
    target.rlItemContactAirlines = null;
    target.rlContribution = null;
    target.tvServicePhone = null;
    target.tvHaveHint = null;

    // Removing each listener drops the anonymous class that captures the fragment, so the views no
    // longer reach it. The saved reference is then cleared as well.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    rlUnLoginView.setOnClickListener(null);
    rlUnLoginView = null;
    ivHeadHaveLoginView.setOnClickListener(null);
    ivHeadHaveLoginView = null;
    rlPostsView.setOnClickListener(null);
    rlPostsView = null;
    rlAttentionView.setOnClickListener(null);
    rlAttentionView = null;
    rlFansView.setOnClickListener(null);
    rlFansView = null;
    rlItemLimitView.setOnClickListener(null);
    rlItemLimitView = null;
    rlItemApplyChannelView.setOnClickListener(null);
    rlItemApplyChannelView = null;
    rlItemIntermediateBusinessView.setOnClickListener(null);
    rlItemIntermediateBusinessView = null;
    rlItemInviteFriendsView.setOnClickListener(null);
    rlItemInviteFriendsView = null;
    rlItemContactAirlinesView.setOnClickListener(null);
    rlItemContactAirlinesView = null;
    rlContributionView.setOnClickListener(null);
    rlContributionView = null;
  }
}
