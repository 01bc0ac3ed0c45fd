/*
 * Finds the sliding tab layout and the view pager in the fragment's view and assigns them to its
 * fields after the base bindings. It fails if either view is missing or of another type. unbind
 * nulls both fields and then clears the base bindings; a second call throws IllegalStateException
 * because target was already cleared.
 */
package com.fenlenex.hxt.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slideTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
