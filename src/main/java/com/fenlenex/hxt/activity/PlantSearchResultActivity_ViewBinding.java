/*
 * Binds the search input field on top of the list base binding, and clears it in unbind before the
 * base fields are released.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseListActivity_ViewBinding;

public class PlantSearchResultActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PlantSearchResultActivity target;

  public PlantSearchResultActivity_ViewBinding(PlantSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantSearchResultActivity_ViewBinding(PlantSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks an EditText with this id, so the search layout must provide one.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    PlantSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;

    super.unbind();
  }
}
