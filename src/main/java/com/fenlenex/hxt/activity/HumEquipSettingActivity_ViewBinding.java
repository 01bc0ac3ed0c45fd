/*
 * Connects HumEquipSettingActivity's annotated fields to the views in its layout and routes clicks
 * from five views to the activity's single onClick. The constructor looks up each view by id and
 * fails if one is missing. unbind reverses every step, nulling the fields and removing the click
 * listeners, and it may run only once.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.jaygoo.widget.RangeSeekBar;

public class HumEquipSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private HumEquipSettingActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The name row, plant
   * row and both buttons have no field on the activity at all.
   */
  private View imgPushView;

  private View layoutPlantNameView;

  private View layoutEquipNameView;

  private View tvSaveView;

  private View tvDeleteView;

  public HumEquipSettingActivity_ViewBinding(HumEquipSettingActivity target) {
    // The one-argument form looks up views under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HumEquipSettingActivity_ViewBinding(final HumEquipSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.equipNameTv = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'equipNameTv'", TextView.class);
    // img_push is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept in imgPushView.
    View view = Utils.findRequiredView(source, R.id.img_push, "field 'pushImg' and method 'onClick'");
    target.pushImg = Utils.castView(view, R.id.img_push, "field 'pushImg'", ImageView.class);
    imgPushView = view;
    // DebouncingOnClickListener hands each click to the activity's onClick, which then switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.plantNameTv = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'plantNameTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
    target.humTv = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'humTv'", TextView.class);
    // The rows and the save and delete buttons are bound only for clicks, each with the same
    // lookup-and-listener pattern.
    view = Utils.findRequiredView(source, R.id.layout_equip_name, "method 'onClick'");
    layoutEquipNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_plant_name, "method 'onClick'");
    layoutPlantNameView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HumEquipSettingActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.equipNameTv = null;
    target.pushImg = null;
    target.plantNameTv = null;
    target.seekBar = null;
    target.humTv = null;

    // Listeners are removed so these views no longer route clicks to an activity whose fields are
    // now null.
    imgPushView.setOnClickListener(null);
    imgPushView = null;
    layoutPlantNameView.setOnClickListener(null);
    layoutPlantNameView = null;
    layoutEquipNameView.setOnClickListener(null);
    layoutEquipNameView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // The base class clears its own bindings last, after this subclass has finished.
    super.unbind();
  }
}
