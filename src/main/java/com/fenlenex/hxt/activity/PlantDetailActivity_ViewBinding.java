/*
 * Connects the detail screen's view fields to views in its layout and clears them again. The base
 * binding is always wrapped around this class's own work: the constructor calls super before
 * looking up the thirteen views here, and unbind nulls these fields before calling super.unbind.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class PlantDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private PlantDetailActivity target;

  public PlantDetailActivity_ViewBinding(PlantDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PlantDetailActivity_ViewBinding(PlantDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name goes into that error message.
    target.plantImg = Utils.findRequiredViewAsType(source, R.id.img_plant, "field 'plantImg'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'sizeTv'", TextView.class);
    target.turangTv = Utils.findRequiredViewAsType(source, R.id.tv_turang, "field 'turangTv'", TextView.class);
    target.guangzhaoTv = Utils.findRequiredViewAsType(source, R.id.tv_guangzhao, "field 'guangzhaoTv'", TextView.class);
    target.jiaooshuiTv = Utils.findRequiredViewAsType(source, R.id.tv_jiaoshui, "field 'jiaooshuiTv'", TextView.class);
    target.shifeiTv = Utils.findRequiredViewAsType(source, R.id.tv_shifei, "field 'shifeiTv'", TextView.class);
    target.jianzhiTv = Utils.findRequiredViewAsType(source, R.id.tv_jianzhi, "field 'jianzhiTv'", TextView.class);
    target.leixingTv = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'leixingTv'", TextView.class);
    target.yuanchandiTv = Utils.findRequiredViewAsType(source, R.id.tv_yuanchandi, "field 'yuanchandiTv'", TextView.class);
    target.shengchengdiTv = Utils.findRequiredViewAsType(source, R.id.tv_shengchengdi, "field 'shengchengdiTv'", TextView.class);
    target.huaqiTv = Utils.findRequiredViewAsType(source, R.id.tv_huaqi, "field 'huaqiTv'", TextView.class);
    target.yanseTv = Utils.findRequiredViewAsType(source, R.id.tv_yanse, "field 'yanseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantDetailActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plantImg = null;
    target.descTv = null;
    target.sizeTv = null;
    target.turangTv = null;
    target.guangzhaoTv = null;
    target.jiaooshuiTv = null;
    target.shifeiTv = null;
    target.jianzhiTv = null;
    target.leixingTv = null;
    target.yuanchandiTv = null;
    target.shengchengdiTv = null;
    target.huaqiTv = null;
    target.yanseTv = null;

    super.unbind();
  }
}
