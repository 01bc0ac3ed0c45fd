/*
 * Draws category tabs with a name and icon and styles the selected one differently; selection
 * comes from each PlantCategoryValue, so the list must be bound again after it changes.
 */
package com.fenlenex.hxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.value.PlantCategoryValue;

import java.util.List;

public class PlantCategoryAdapter extends BaseQuickAdapter<PlantCategoryValue, BaseViewHolder> {
    public PlantCategoryAdapter(List<PlantCategoryValue> data) {
        super(R.layout.rc_item_plant_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantCategoryValue item) {
        helper.setText(R.id.tv_category, item.getName());
        helper.setImageResource(R.id.img_category, item.getResourceId());
        // Both branches set the text color and the background, so a recycled row never keeps the
        // look of a previously selected category.
        if (item.isSelected()) {
            helper.setTextColorRes(R.id.tv_category, R.color.textcolor_gray_33);
            helper.setBackgroundResource(R.id.layout_root, R.color.bgColor_white);
        } else {
            helper.setTextColorRes(R.id.tv_category, R.color.textcolor_gray_66);
            helper.setBackgroundResource(R.id.layout_root, R.color.bgColor_f7);
        }
    }
}
