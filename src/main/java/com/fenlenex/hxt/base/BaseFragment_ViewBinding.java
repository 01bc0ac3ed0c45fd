/*
 * Binds BaseFragment's optional back button and title text inside the fragment's inflated view,
 * and clears them in unbind. A missing view leaves its field null and gets no listener. Only the
 * view-based constructor exists, so a source view must always be supplied.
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

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View backClickView;

  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'backImg' and method 'onBackClick'", View.class);
    target.backImg = Utils.castView(view, R.id.img_back, "field 'backImg'", ImageView.class);
    if (view != null) {
      backClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    }
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;

    // Removes only the listener that was actually attached.
    if (backClickView != null) {
      backClickView.setOnClickListener(null);
      backClickView = null;
    }
  }
}
