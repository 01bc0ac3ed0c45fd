/*
 * Connects RegisterActivity's annotated fields to the views of its layout and routes clicks on
 * five of those views to onViewClicked. The constructor looks up each view by id and type, failing
 * with a message that names the field when a view is missing or of the wrong type. It also keeps
 * the clickable views so unbind can detach their listeners. unbind clears the activity's fields
 * and listeners, throws if it is called a second time, then defers to the base binding.
 */
package com.fenlenex.hxt.pages.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; becoming null afterwards is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View imgCloseView;
  private View btnGetCodeView;
  private View imgAgreeView;
  private View btnProtocolView;
  private View btnRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type; the
    // description strings appear in those error messages.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener drops a click that follows another in quick succession, so a fast
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields get no click listener; their changes reach the activity through its
    // TextWatcher.
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_agree, "field 'imgAgree' and method 'onViewClicked'");
    target.imgAgree = Utils.castView(view, R.id.img_agree, "field 'imgAgree'", ImageView.class);
    imgAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol, "field 'btnProtocol' and method 'onViewClicked'");
    target.btnProtocol = Utils.castView(view, R.id.btn_protocol, "field 'btnProtocol'", TextView.class);
    btnProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and fails here rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.imgClose = null;
    target.edMobile = null;
    target.edCode = null;
    target.btnGetCode = null;
    target.edPsw = null;
    target.imgAgree = null;
    target.btnProtocol = null;
    target.btnRegister = null;

    // The anonymous listeners capture the activity, so removing them also releases the views'
    // reference back to it.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    imgAgreeView.setOnClickListener(null);
    imgAgreeView = null;
    btnProtocolView.setOnClickListener(null);
    btnProtocolView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    // Base-class bindings are released last.
    super.unbind();
  }
}
