/*
 * Renders the home equipment list as a multi-type list where each EquipValue's item type picks its
 * layout: 1 humidity device, 2 gateway, 3 aroma device, 100 an add tile. convert sets the name for
 * every item, then fills the views of that type, and types 1 and 2 share fillElectricity for the
 * battery row. Every registered layout, the add tile included, therefore needs a tv_equip_name
 * view.
 */
package com.fenlenex.hxt.pages.index.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.EquipValue;

import java.util.List;

public class IndexEquipAdapter extends BaseMultiItemQuickAdapter<EquipValue, BaseViewHolder> {

    public IndexEquipAdapter(List<EquipValue> data) {
        super(data);
        // Each item type code maps to one layout; an EquipValue whose getItemType returns a code
        // not registered here has no layout.
        addItemType(1, R.layout.item_index_equip_hum);
        addItemType(2, R.layout.item_index_equip_gateway);
        addItemType(3, R.layout.item_index_equip_aroma);
        addItemType(100, R.layout.item_index_equip_add);
    }


    @Override
    protected void convert(BaseViewHolder helper, EquipValue bean) {
        TextView tvEquipName = (TextView) helper.getView(R.id.tv_equip_name);
        tvEquipName.setText(bean.getName());
        if (bean.getItemType() == 1) {
            TextView tvEquipTemperature = (TextView) helper.getView(R.id.tv_equip_temperature);
            // Humidity is formatted by Util.getAmountStr0 and wrapped as label, value and percent
            // sign; a formatted value of 45 shows as 湿度：45%.
            tvEquipTemperature.setText("湿度：" + Util.getAmountStr0(bean.getHum()) + "%");
            fillElectricity(helper, bean);
        } else if (bean.getItemType() == 2) {
            // Status 0 shows the grey dot with the offline label; any other status, not only 1, is
            // shown as online.
            if (bean.getStatus() == 0) {
                helper.setImageResource(R.id.img_online, R.drawable.shape_999999_circel);
                helper.setText(R.id.tv_online, "离线");
            } else {
                helper.setImageResource(R.id.img_online, R.drawable.shape_83c7a2_circel);
                helper.setText(R.id.tv_online, "在线");
            }

            fillElectricity(helper, bean);
        } else if (bean.getItemType() == 3) {
            // The aroma type shows only its status text and has no battery row.
            helper.setText(R.id.tv_status, bean.getAromaStatusStr());
        }
    }

    /**
     * Maps battery status to label, text colour and icon: 1 is full, 2 is moderate, and every
     * other value, 0 or unknown codes included, gets the low-battery style. Each branch sets all
     * three views, so a recycled row never keeps the previous item's battery look.
     */
    private void fillElectricity(BaseViewHolder helper, EquipValue bean) {
        if (bean.getBatStatus() == 1) {
            helper.setText(R.id.tv_electricity, "电量充足");
            helper.setTextColorRes(R.id.tv_electricity, R.color.color95cfb0);
            helper.setImageResource(R.id.img_electricity, R.mipmap.icon_electricity_1);
        } else if (bean.getBatStatus() == 2) {
            helper.setText(R.id.tv_electricity, "电量适中");
            helper.setTextColorRes(R.id.tv_electricity, R.color.textcolor_gray_33);
            helper.setImageResource(R.id.img_electricity, R.mipmap.icon_electricity_2);
        } else {
            helper.setText(R.id.tv_electricity, "电量过低");
            helper.setTextColorRes(R.id.tv_electricity, R.color.colorf55a5c);
            helper.setImageResource(R.id.img_electricity, R.mipmap.icon_electricity_3);
        }
    }
}
