/*
 * Finds by id the four views that IdentifyActivity's fields expect and assigns them, failing if
 * any is missing. unbind nulls them again. No click routing happens here, because the activity
 * sets the close button's listener itself.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class IdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IdentifyActivity target;

  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyActivity_ViewBinding(IdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataTv'", TextView.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    IdentifyActivity target = this.target;
    // target is null after the first unbind, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.recyclerView = null;
    target.noDataTv = null;
    target.closeImg = null;

    super.unbind();
  }
}
