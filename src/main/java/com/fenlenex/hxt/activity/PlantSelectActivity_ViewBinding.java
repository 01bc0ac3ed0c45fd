/*
 * Binds the selection screen's two lists, its refresh layout and its search area after the base
 * binding, and nulls them before the base unbind.
 */
package com.fenlenex.hxt.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlantSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantSelectActivity target;

  public PlantSelectActivity_ViewBinding(PlantSelectActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlantSelectActivity_ViewBinding(PlantSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.plantRc = Utils.findRequiredViewAsType(source, R.id.rc_plant, "field 'plantRc'", RecyclerView.class);
    target.categoryRc = Utils.findRequiredViewAsType(source, R.id.rc_category, "field 'categoryRc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up as a plain View with no type check, since the activity only sets a click listener
    // on it.
    target.searchLayout = Utils.findRequiredView(source, R.id.layout_search, "field 'searchLayout'");
  }

  @Override
  public void unbind() {
    PlantSelectActivity target = this.target;
    // Only the first unbind succeeds; the cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plantRc = null;
    target.categoryRc = null;
    target.refreshLayout = null;
    target.searchLayout = null;

    super.unbind();
  }
}
