/*
 * Connects HumEquipDetailActivity's annotated fields to its layout. The constructor finds each
 * required view by id and assigns it to the matching field, then routes clicks on the settings
 * view to the activity's onClick through a debouncing listener. unbind reverses this by nulling
 * the fields and removing the listener, so calling it a second time throws.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.fenlenex.hxt.widget.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;

public class HumEquipDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HumEquipDetailActivity target;

  private View tvSettingView;

  public HumEquipDetailActivity_ViewBinding(HumEquipDetailActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HumEquipDetailActivity_ViewBinding(final HumEquipDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.plantLayout = Utils.findRequiredView(source, R.id.layout_plant, "field 'plantLayout'");
    target.plantTv = Utils.findRequiredViewAsType(source, R.id.tv_plant, "field 'plantTv'", TextView.class);
    target.plantHumTv = Utils.findRequiredViewAsType(source, R.id.tv_plant_hum, "field 'plantHumTv'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.myProgress02, "field 'progress'", ArcProgress.class);
    target.humTv = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'humTv'", TextView.class);
    View view;
    // The setting view is kept so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HumEquipDetailActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.plantLayout = null;
    target.plantTv = null;
    target.plantHumTv = null;
    target.progress = null;
    target.humTv = null;

    tvSettingView.setOnClickListener(null);
    tvSettingView = null;

    super.unbind();
  }
}
