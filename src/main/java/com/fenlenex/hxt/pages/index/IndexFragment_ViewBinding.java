/*
 * Connects IndexFragment to its inflated layout. The constructor finds each required view by id
 * and assigns the typed ones to the fragment's fields. It attaches debounced click listeners on
 * the add, scan and message icons, all of which call onViewClicked. unbind undoes all of this and
 * can succeed only once.
 */
package com.fenlenex.hxt.pages.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class IndexFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private IndexFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; scan and message have no
   * fragment field, so this is their only reference.
   */
  private View imgAddView;

  private View imgScanView;

  private View imgMessageView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    // Butter Knife's debouncing listener drops rapid repeated taps before delegating to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.weatherImg = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'weatherImg'", ImageView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'weatherTv'", TextView.class);
    target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'temperatureTv'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slideTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // img_scan is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "method 'onViewClicked'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are torn down.
    target.imgAdd = null;
    target.tvTitle = null;
    target.weatherImg = null;
    target.weatherTv = null;
    target.temperatureTv = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Listeners are removed so the detached views no longer reference the fragment.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
