/*
 * Binds the refresh_layout view to the fragment's refreshLayout field after the base bindings, and
 * fails if that view is missing or of another type. unbind clears the field and then the base
 * bindings, and throws if it is called a second time.
 */
package com.fenlenex.hxt.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseListFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EquipListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private EquipListFragment target;

  public EquipListFragment_ViewBinding(EquipListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EquipListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;

    super.unbind();
  }
}
