/*
 * Links each view field of PostsContentAdapter.ViewHolder to its view id inside one comment row,
 * and clears those fields again on unbind. The row holds two parallel column sets, a "left" one
 * and a "right" one, each with avatar, avatar container, name, marker image, floor, time and
 * column layout. Two shared text views, tvContent and tvOldContent, are used by both columns. The
 * adapter's bind code picks one column per row and relies on all sixteen fields being present.
 */
package com.zallador.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallador.R;

public class PostsContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostsContentAdapter.ViewHolder target;

  /**
   * Only the item view passed in as source is searched, so every id must exist in the row layout.
   * Any field that is missing or has the wrong type makes construction throw.
   */
  @UiThread
  public PostsContentAdapter$ViewHolder_ViewBinding(PostsContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The left column's fields are bound first, then the right column's, then the two shared text
    // views.
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.llHeadLeft = Utils.findRequiredViewAsType(source, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.ivMainLeft = Utils.findRequiredViewAsType(source, R.id.iv_main_left, "field 'ivMainLeft'", ImageView.class);
    target.tvFloorLeft = Utils.findRequiredViewAsType(source, R.id.tv_floor_left, "field 'tvFloorLeft'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.llHeadRight = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    target.ivMainRight = Utils.findRequiredViewAsType(source, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    target.tvFloorRight = Utils.findRequiredViewAsType(source, R.id.tv_floor_right, "field 'tvFloorRight'", TextView.class);
    target.tvTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_time_right, "field 'tvTimeRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvOldContent = Utils.findRequiredViewAsType(source, R.id.tv_old_content, "field 'tvOldContent'", TextView.class);
  }

  /**
   * Must be called at most once, because the second call throws after target has been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostsContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set.
    target.ivHeadLeft = null;
    target.llHeadLeft = null;
    target.tvNameLeft = null;
    target.ivMainLeft = null;
    target.tvFloorLeft = null;
    target.tvTimeLeft = null;
    target.rlLeft = null;
    target.ivHeadRight = null;
    target.llHeadRight = null;
    target.tvNameRight = null;
    target.ivMainRight = null;
    target.tvFloorRight = null;
    target.tvTimeRight = null;
    target.rlRight = null;
    target.tvContent = null;
    target.tvOldContent = null;
  }
}
