/*
 * Binds the four view fields of PlantsFragment from the inflated view after the base binding has
 * run, and clears them on unbind.
 */
package com.fenlenex.hxt.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlantsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlantsFragment target;

  public PlantsFragment_ViewBinding(PlantsFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    target.plantRc = Utils.findRequiredViewAsType(source, R.id.rc_plant, "field 'plantRc'", RecyclerView.class);
    target.categoryRc = Utils.findRequiredViewAsType(source, R.id.rc_category, "field 'categoryRc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.layout_search, "field 'searchLayout'");
  }

  @Override
  public void unbind() {
    PlantsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plantRc = null;
    target.categoryRc = null;
    target.refreshLayout = null;
    target.searchLayout = null;

    // The base fields are released only after this class's own fields are cleared.
    super.unbind();
  }
}
