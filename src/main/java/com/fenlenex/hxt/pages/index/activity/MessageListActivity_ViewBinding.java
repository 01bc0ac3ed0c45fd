/*
 * Binds MessageListActivity's refresh layout and RecyclerView fields to their views, throwing with
 * the quoted field description if either is missing, and nulls both fields on unbind.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Uses the decor view, so the activity's layout must already be attached before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind hits this check and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvList = null;

    super.unbind();
  }
}
