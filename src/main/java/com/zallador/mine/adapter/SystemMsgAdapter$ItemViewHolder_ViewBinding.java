/*
 * Assigns the four views of one system-message row to a SystemMsgAdapter.ItemViewHolder and clears
 * them again. The constructor looks each view up by id in the row root. unbind nulls the fields
 * and the stored holder, and a second call throws IllegalStateException.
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

public class SystemMsgAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SystemMsgAdapter.ItemViewHolder target;

  @UiThread
  public SystemMsgAdapter$ItemViewHolder_ViewBinding(SystemMsgAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing from the row layout, or belongs to a view of another type, the lookup
    // throws with the field name in its message.
    target.ivMsgType = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'ivMsgType'", ImageView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.tvMsgSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_sub_title, "field 'tvMsgSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgType = null;
    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.tvMsgSubTitle = null;
  }
}
