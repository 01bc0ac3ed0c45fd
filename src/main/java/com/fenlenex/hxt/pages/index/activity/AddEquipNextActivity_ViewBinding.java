/*
 * Binds AddEquipNextActivity's view fields and its confirm click, and clears them in unbind. The
 * constructor looks up six views by id, checks each one's type and stores it in the activity's
 * package-visible fields. btn_confirm is both stored as a TextView and given a debounced listener
 * that calls onViewClicked. unbind nulls the fields, removes the listener and then lets the parent
 * binding clear its own part.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class AddEquipNextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEquipNextActivity target;

  private View btnConfirmView;

  public AddEquipNextActivity_ViewBinding(AddEquipNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipNextActivity_ViewBinding(final AddEquipNextActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not the given class, so
    // the layout and the field types must stay in step.
    target.imgEquip = Utils.findRequiredViewAsType(source, R.id.img_equip, "field 'imgEquip'", ImageView.class);
    target.layoutDesp = Utils.findRequiredViewAsType(source, R.id.layout_desp, "field 'layoutDesp'", LinearLayout.class);
    target.imgConnectEquipStatus = Utils.findRequiredViewAsType(source, R.id.img_connect_equip_status, "field 'imgConnectEquipStatus'", ImageView.class);
    target.imgTransStatus = Utils.findRequiredViewAsType(source, R.id.img_trans_status, "field 'imgTransStatus'", ImageView.class);
    target.imgConnectNetStatus = Utils.findRequiredViewAsType(source, R.id.img_connect_net_status, "field 'imgConnectNetStatus'", ImageView.class);
    target.imgInitStatus = Utils.findRequiredViewAsType(source, R.id.img_init_status, "field 'imgInitStatus'", ImageView.class);
    // The view is fetched once and used both for the field and for the listener; the description
    // names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after this.target has been cleared.
    AddEquipNextActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEquip = null;
    target.layoutDesp = null;
    target.imgConnectEquipStatus = null;
    target.imgTransStatus = null;
    target.imgConnectNetStatus = null;
    target.imgInitStatus = null;
    target.btnConfirm = null;

    // Removing the listener drops its reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
