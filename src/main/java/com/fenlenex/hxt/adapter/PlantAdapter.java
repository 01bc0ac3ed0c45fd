/*
 * Binds each PlantValue to a plant card with its name, an image that Glide loads from getImg, and
 * a range line built from getStart and getEnd.
 */
package com.fenlenex.hxt.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.value.PlantValue;
import com.fenlenex.hxt.widget.RectImageView;

import java.util.List;

public class PlantAdapter extends BaseQuickAdapter<PlantValue, BaseViewHolder> {
    public PlantAdapter(List<PlantValue> data) {
        super(R.layout.rc_item_index_plants, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantValue item) {
        helper.setText(R.id.tv_plant_name, item.getName());
        // With start 40 and end 60 the line reads 建议温度40%-60%, with each bound followed by a
        // percent sign.
        helper.setText(R.id.tv_hum, "建议温度" + item.getStart() + "%-" + item.getEnd() + "%");
        RectImageView imageView = helper.getView(R.id.img_plant);
        Glide.with(getContext()).load(item.getImg()).into(imageView);
    }
}
