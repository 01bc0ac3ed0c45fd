/*
 * Binds UserChangeMobileActivity's three input fields and two buttons from its layout, routes both
 * button clicks to the single onViewClicked, and clears every reference in unbind.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class UserChangeMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserChangeMobileActivity target;

  private View btnGetCodeView;

  private View btnConfirmView;

  public UserChangeMobileActivity_ViewBinding(UserChangeMobileActivity target) {
    // Without an explicit root, the activity window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public UserChangeMobileActivity_ViewBinding(final UserChangeMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail with the quoted description if the layout lacks the id, so a missing
    // view is reported when binding runs rather than at first use.
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    // Both buttons forward to the same onViewClicked, which tells them apart by view id, and
    // debouncing keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'edPsw'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view2, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    // The confirm view is kept apart from the typed field so its listener can be detached in
    // unbind.
    btnConfirmView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserChangeMobileActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of dereferencing views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMobile = null;
    target.edCode = null;
    target.btnGetCode = null;
    target.edPsw = null;
    target.btnConfirm = null;

    // The listeners are detached from the stored views because each anonymous listener holds
    // target and would keep the activity reachable.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The superclass clears its own bindings only after this class has finished with its views.
    super.unbind();
  }
}
