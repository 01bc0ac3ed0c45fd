/*
 * Binds GatewaySettingActivity's name label and routes clicks on its name and Wi-Fi rows to its
 * onClick; unbind undoes this in reverse.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class GatewaySettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GatewaySettingActivity target;

  private View layoutNameView;

  private View layoutWifiView;

  public GatewaySettingActivity_ViewBinding(GatewaySettingActivity target) {
    // Uses the window's decor view as the root that all ids are looked up from.
    this(target, target.getWindow().getDecorView());
  }

  public GatewaySettingActivity_ViewBinding(final GatewaySettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so the
    // layout must contain a TextView with tv_name.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    layoutNameView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wifi, "method 'onClick'");
    layoutWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GatewaySettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;

    // Listeners are cleared so the rows no longer hold a reference to the activity.
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutWifiView.setOnClickListener(null);
    layoutWifiView = null;

    super.unbind();
  }
}
