/*
 * Binds GetawayDetailActivity's tab layout and view pager from the window's decor view, and clears
 * both on unbind.
 */
package com.fenlenex.hxt.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class GetawayDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GetawayDetailActivity target;

  public GetawayDetailActivity_ViewBinding(GetawayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetawayDetailActivity_ViewBinding(GetawayDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slideTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GetawayDetailActivity target = this.target;
    // Unbinding twice throws; the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
