/*
 * Binds and releases the list fragment's refresh layout, RecyclerView and empty-state image. The
 * constructor binds the parent's views first, and unbind clears this class's fields before passing
 * on to the parent's unbind.
 */
package com.fenlenex.hxt.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Adds the list views on top of the fragment title bar bindings from the parent class.
 */
public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'emptyImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind finds target already null and throws, so the views are released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyImg = null;

    super.unbind();
  }
}
