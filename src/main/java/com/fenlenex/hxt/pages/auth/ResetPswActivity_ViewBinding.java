/*
 * Connects ResetPswActivity's annotated fields to its layout views and sends clicks on the code
 * and confirm buttons to onViewClicked. The constructor looks up each view by id and type and
 * fails with a message naming the field when one is missing or mismatched. unbind nulls the
 * fields, removes both listeners, throws on a second call, and finishes with the base unbind.
 */
package com.fenlenex.hxt.pages.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class ResetPswActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which lets a repeated call be detected.
   */
  private ResetPswActivity target;

  /**
   * Kept so the listeners can still be removed after the target's fields are cleared.
   */
  private View btnGetCodeView;
  private View btnConfirmView;

  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // Searches the ids across the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    // Debounced, so two taps in quick succession trigger only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The number display is bound without a listener; the activity only sets and reads its text.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPswActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMobile = null;
    target.edCode = null;
    target.btnGetCode = null;
    target.edPsw = null;
    target.btnConfirm = null;
    target.tvMobile = null;

    // Detaching the listeners drops the views' references to the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
