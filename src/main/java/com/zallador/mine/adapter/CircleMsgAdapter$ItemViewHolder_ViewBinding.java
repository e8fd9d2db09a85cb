/*
 * Wires the views of one circle-message row into a CircleMsgAdapter.ItemViewHolder and later
 * releases them. The constructor looks up five views by id in the row's root view and assigns each
 * holder field. unbind clears the same fields and drops the stored holder, so it can succeed only
 * once per binding.
 */
package com.zallador.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallador.R;

public class CircleMsgAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private CircleMsgAdapter.ItemViewHolder target;

  @UiThread
  public CircleMsgAdapter$ItemViewHolder_ViewBinding(CircleMsgAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must contain all five ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tv_msg_name, "field 'tvMsgName'", TextView.class);
    target.tvMsgAction = Utils.findRequiredViewAsType(source, R.id.tv_msg_action, "field 'tvMsgAction'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMsgAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvMsgName = null;
    target.tvMsgAction = null;
    target.tvMsgContent = null;
    target.tvMsgTime = null;
  }
}
