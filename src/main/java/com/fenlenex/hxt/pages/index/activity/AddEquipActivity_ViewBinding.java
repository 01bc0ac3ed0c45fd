/*
 * Connects AddEquipActivity's confirm button to onViewClicked through a DebouncingOnClickListener,
 * and undoes that in unbind. The one-argument constructor binds against the activity's decor view.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class AddEquipActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEquipActivity target;

  private View btnConfirmView;

  public AddEquipActivity_ViewBinding(AddEquipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipActivity_ViewBinding(final AddEquipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails if the layout has no btn_confirm; the description names the bound method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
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
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
