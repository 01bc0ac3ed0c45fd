/*
 * Binds each BluetoothValue in a list to an item_add_equip_list row, showing its name and driving
 * the select image's selected state from the item, so a selection change shows only after the row
 * is bound again.
 */
package com.fenlenex.hxt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.value.BluetoothValue;

import java.util.List;

public class BluetoothAdapter extends BaseQuickAdapter<BluetoothValue, BaseViewHolder> {
    public BluetoothAdapter(List<BluetoothValue> data) {
        super(R.layout.item_add_equip_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothValue item) {
        TextView tvName = helper.getView(R.id.tv_equip_id);
        ImageView imgSelect = helper.getView(R.id.img_select);

        tvName.setText(item.getName());
        imgSelect.setSelected(item.isSelect());
    }
}
