/*
 * Binds BaseActivity's title-bar fields and click handlers to views found under a source view, and
 * reverses that in unbind. Every lookup is optional, so a layout missing a view leaves the field
 * null and attaches no listener. The one-argument constructor searches the window's decor view.
 * Subclass bindings chain to the two-argument constructor before binding their own views.
 */
package com.fenlenex.hxt.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Kept only so unbind can remove the listeners this binding attached.
   */
  private View backClickView;
  private View rightImgClickView;
  private View rightTextClickView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    // The view is looked up as a plain View so one reference serves both the cast into backImg and
    // the listener; castView passes null through when the view is absent.
    view = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'backImg' and method 'onBackClick'", View.class);
    target.backImg = Utils.castView(view, R.id.img_back, "field 'backImg'", ImageView.class);
    if (view != null) {
      backClickView = view;
      // DebouncingOnClickListener filters rapid repeat taps before calling the activity's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.img_right, "field 'titleRightImg' and method 'onRightImgClick'", View.class);
    target.titleRightImg = Utils.castView(view, R.id.img_right, "field 'titleRightImg'", ImageView.class);
    if (view != null) {
      rightImgClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRightImgClick();
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.btn_right, "field 'titleRightTv' and method 'onRightTextClick'", View.class);
    target.titleRightTv = Utils.castView(view, R.id.btn_right, "field 'titleRightTv'", TextView.class);
    if (view != null) {
      rightTextClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRightTextClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Calling unbind twice throws; target is nulled first, so that check fires on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.titleRightImg = null;
    target.titleRightTv = null;

    // Listeners are removed only where they were attached.
    if (backClickView != null) {
      backClickView.setOnClickListener(null);
      backClickView = null;
    }
    if (rightImgClickView != null) {
      rightImgClickView.setOnClickListener(null);
      rightImgClickView = null;
    }
    if (rightTextClickView != null) {
      rightTextClickView.setOnClickListener(null);
      rightTextClickView = null;
    }
  }
}
