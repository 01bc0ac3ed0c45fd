/*
 * Binds each EquipValue in a list to one row of the item_add_equip_list layout and shows only the
 * equipment id; the name view, root layout and selection image are looked up but keep whatever the
 * layout gives them.
 */
package com.fenlenex.hxt.pages.index.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.value.EquipValue;

import java.util.List;

public class AddEquipListAdapter extends BaseQuickAdapter<EquipValue, BaseViewHolder> {

    private Context            mContext;
    private List<EquipValue> list;

    public AddEquipListAdapter(Context context, List<EquipValue> list) {
        // The list goes to the base adapter, which supplies the rows, and is also kept in the list
        // field.
        super(R.layout.item_add_equip_list, list);
        mContext = context;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipValue bean) {
        LinearLayout layoutRoot   = (LinearLayout) helper.getView(R.id.layout_root);
        TextView     tvEquipName  = (TextView) helper.getView(R.id.tv_equip_name);
        TextView     tvEquipId    = (TextView) helper.getView(R.id.tv_equip_id);
        ImageView    imgSelect    = (ImageView) helper.getView(R.id.img_select);

        // Only the id text is set per item, so the other views in a recycled row are never changed
        // by this adapter.
        tvEquipId.setText(bean.getId());
    }
}
