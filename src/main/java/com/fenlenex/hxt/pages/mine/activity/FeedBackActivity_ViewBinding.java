/*
 * Connects FeedBackActivity's layout views to its fields and its click handler using ButterKnife,
 * and undoes that link in unbind.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  private View btnSubmitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched for
    // the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // The submit view is looked up once, cast to TextView for the field, and kept in btnSubmitView
    // so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
