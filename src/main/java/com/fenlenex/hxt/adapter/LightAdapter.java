/*
 * Shows one light icon per integer by looking up, at bind time, the mipmap resource named
 * icon_light_ plus that number; for example, 2 resolves to icon_light_2, so each number needs a
 * matching mipmap.
 */
package com.fenlenex.hxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;

import java.util.List;

/**
 * 光源图标适配器
 */

public class LightAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LightAdapter(List<Integer> ids) {
        super(R.layout.rc_item_light, ids);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img_light, getContext().getResources().getIdentifier("icon_light_" + item.intValue(), "mipmap", getContext().getPackageName()));
    }
}
