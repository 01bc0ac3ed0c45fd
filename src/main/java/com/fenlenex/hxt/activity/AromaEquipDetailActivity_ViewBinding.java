/*
 * Binds AromaEquipDetailActivity's view fields and click handler. The constructor finds each
 * required view by id under the given root, stores it in the activity's field, and routes clicks
 * on the name, time and save rows to onClick. unbind reverses all of this and may run only once.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class AromaEquipDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AromaEquipDetailActivity target;

  private View layoutNameView;

  private View layoutTimeView;

  private View tvSaveView;

  public AromaEquipDetailActivity_ViewBinding(AromaEquipDetailActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AromaEquipDetailActivity_ViewBinding(final AromaEquipDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the quoted field name appears in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lightImg = Utils.findRequiredViewAsType(source, R.id.img_light, "field 'lightImg'", ImageView.class);
    target.fuyangSB = Utils.findRequiredViewAsType(source, R.id.switch_fuyang, "field 'fuyangSB'", SwitchButton.class);
    target.lightSB = Utils.findRequiredViewAsType(source, R.id.switch_light, "field 'lightSB'", SwitchButton.class);
    target.xiangxunSB = Utils.findRequiredViewAsType(source, R.id.switch_penwu, "field 'xiangxunSB'", SwitchButton.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    layoutNameView = view;
    // The debouncing listener lets only one of several rapid clicks through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'onClick'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AromaEquipDetailActivity target = this.target;
    // A second call fails at once, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lightImg = null;
    target.fuyangSB = null;
    target.lightSB = null;
    target.xiangxunSB = null;
    target.nameTv = null;

    // Removing the listeners drops their reference to the activity, so its views no longer keep it
    // alive.
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    super.unbind();
  }
}
