/*
 * Wires the three views that SearchBluetoothActivity declares with @BindView by looking them up by
 * id under the given root. The lookup fails if a view is missing or has the wrong type. The
 * one-argument constructor uses the window's decor view as root. unbind releases them and may run
 * only once.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class SearchBluetoothActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchBluetoothActivity target;

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.connectTv = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'connectTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws; the
    // base bindings are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.connectTv = null;
    target.idTv = null;

    super.unbind();
  }
}
