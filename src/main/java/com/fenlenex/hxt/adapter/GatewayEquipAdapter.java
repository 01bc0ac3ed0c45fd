/*
 * Renders a mixed device list in which each EquipValue's item type picks one of four row layouts,
 * and convert fills the views for that type. Humidity-type and gateway rows both end in
 * fillElectricity, which maps the battery status to a label, text color and icon. Aroma rows show
 * only their name and status string.
 */
package com.fenlenex.hxt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.EquipValue;

import java.util.List;

/**
 * 网关设备列表
 */

public class GatewayEquipAdapter extends BaseMultiItemQuickAdapter<EquipValue, BaseViewHolder> {
    public GatewayEquipAdapter(List<EquipValue> data) {
        super(data);
        // These type codes must match what EquipValue.getItemType returns; type 100 is mapped to a
        // layout, but convert binds nothing for it, so that row shows its layout as inflated.
        addItemType(1, R.layout.item_index_equip_hum);
        addItemType(2, R.layout.item_index_equip_gateway);
        addItemType(3, R.layout.item_index_equip_aroma);
        addItemType(100, R.layout.item_index_equip_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipValue item) {
        if (item.getItemType() == 1) {
            TextView tvName = helper.getView(R.id.tv_equip_name);
            tvName.setText(item.getName());
            TextView tvTem = helper.getView(R.id.tv_equip_temperature);
            // Humidity goes into the view named for temperature, formatted by Util.getAmountStr0
            // and followed by a percent sign.
            tvTem.setText("湿度：" + Util.getAmountStr0(item.getHum()) + "%");

            fillElectricity(helper, item);
        } else if (item.getItemType() == 2) { // 网关
            TextView tvName = helper.getView(R.id.tv_equip_name);
            tvName.setText(item.getName());
            // Only a status of 0 counts as offline; every other value shows the online dot and
            // label.
            if (item.getStatus() == 0) {
                helper.setImageResource(R.id.img_online, R.drawable.shape_999999_circel);
                helper.setText(R.id.tv_online, "离线");
            } else {
                helper.setImageResource(R.id.img_online, R.drawable.shape_83c7a2_circel);
                helper.setText(R.id.tv_online, "在线");
            }

            fillElectricity(helper, item);
        } else if (item.getItemType() == 3) { // 香薰
            TextView tvName = helper.getView(R.id.tv_equip_name);
            tvName.setText(item.getName());

            helper.setText(R.id.tv_status, item.getAromaStatusStr());
        }
    }

    /**
     * Each branch sets text, text color and icon together, so a recycled row never keeps the
     * battery look of an earlier item. Status 1 and 2 each have their own look, and any other
     * value, 0 included, falls to the low-battery look.
     */
    private void fillElectricity(BaseViewHolder helper, EquipValue item) {
        if (item.getBatStatus() == 1) {
            helper.setText(R.id.tv_electricity, "电量充足");
            helper.setTextColorRes(R.id.tv_electricity, R.color.color95cfb0);
            helper.setImageResource(R.id.img_electricity, R.mipmap.icon_electricity_1);
        } else if (item.getBatStatus() == 2) {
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
