/*
 * Lists devices with a per-row bind or unbind action, chosen by whether the device has a gateway
 * id, and passes the tapped device to a Delegate that the screen registers.
 */
package com.fenlenex.hxt.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.value.EquipValue;

import java.util.List;

public class GatewayEquipBindAdapter extends BaseQuickAdapter<EquipValue, BaseViewHolder> {
    private Delegate delegate;

    public GatewayEquipBindAdapter(List<EquipValue> equipValues) {
        super(R.layout.rc_item_gateway_equip, equipValues);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipValue item) {
        helper.setText(R.id.tv_name, item.getName());
        if (TextUtils.isEmpty(item.getGatewayId())) {
            helper.setText(R.id.tv_operate, "绑定");
            helper.setTextColorRes(R.id.tv_operate, R.color.color48be7f);
        } else {
            helper.setText(R.id.tv_operate, "解除绑定");
            helper.setTextColorRes(R.id.tv_operate, R.color.textcolor_gray_99);
        }
        // The listener is set on every bind so it captures this row's current item; a recycled row
        // reports the item it now shows, and taps are dropped while no delegate is set.
        helper.getView(R.id.tv_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.opt(item);
                }
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * opt gets the device for both bind and unbind taps, so the implementer tells them apart by
     * its gateway id.
     */
    public interface Delegate {
        void opt(EquipValue equipValue);
    }
}
