/*
 * Binds EquipDetailsActivity's two name labels, its two edit icons and its delete button to views
 * in the layout, and sends clicks on all three tappable views to the activity's single
 * onViewClicked handler. The constructor looks up each view, assigns the field and attaches a
 * debounced listener. unbind undoes this: it clears the fields, detaches each listener and then
 * lets the base class release its own bindings. A binding can be unbound only once.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class EquipDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EquipDetailsActivity target;

  private View view7f090162;

  private View view7f090163;

  private View view7f09008e;

  public EquipDetailsActivity_ViewBinding(EquipDetailsActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be attached when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EquipDetailsActivity_ViewBinding(final EquipDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    // Each findRequired call fails with the quoted description if the id is not found under
    // source, so the layout must contain every one of these views.
    view = Utils.findRequiredView(source, R.id.img_edit_equip_name, "field 'imgEditEquipName' and method 'onViewClicked'");
    target.imgEditEquipName = Utils.castView(view, R.id.img_edit_equip_name, "field 'imgEditEquipName'", ImageView.class);
    // The raw view is kept so that unbind can remove its click listener later.
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_wifi_name, "field 'imgEditWifiName' and method 'onViewClicked'");
    target.imgEditWifiName = Utils.castView(view, R.id.img_edit_wifi_name, "field 'imgEditWifiName'", ImageView.class);
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EquipDetailsActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws; callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquipName = null;
    target.imgEditEquipName = null;
    target.tvWifiName = null;
    target.imgEditWifiName = null;
    target.btnDelete = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;

    super.unbind();
  }
}
