/*
 * Binds AddEquipResultActivity's name field and confirm button, and sends the button's clicks,
 * debounced, to onViewClicked. The constructor makes the bindings and unbind undoes them; after
 * that the binding cannot be unbound again.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class AddEquipResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEquipResultActivity target;

  private View btnConfirmView;

  public AddEquipResultActivity_ViewBinding(AddEquipResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipResultActivity_ViewBinding(final AddEquipResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no ed_equip_name or it is not an EditText; initialize relies on
    // this field when it sets the name.
    target.edEquipName = Utils.findRequiredViewAsType(source, R.id.ed_equip_name, "field 'edEquipName'", EditText.class);
    // One lookup serves both the btnConfirm field and the click listener.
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
    // Kept locally so the fields can be cleared after this.target is nulled.
    AddEquipResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEquipName = null;
    target.btnConfirm = null;

    // Removing the listener releases its reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
