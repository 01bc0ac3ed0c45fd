/*
 * Shows the equipment under one gateway as a two-column grid, loaded from the server by the
 * gateway id in the launching intent. Each successful load appends a blank item of type 100 to the
 * end of the list; a tap on that last cell opens GetawayDetailActivity for this gateway. The
 * title-bar image opens GatewaySettingActivity with the id and name. Load-more is turned off, so
 * every result is handed to the base list as page 1. A main-thread event of type 2 starts the
 * refresh layout's automatic refresh.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.GatewayEquipAdapter;
import com.fenlenex.hxt.base.BaseListActivity;
import com.fenlenex.hxt.components.SpaceItemDecorationTR;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.EquipValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.inuker.bluetooth.library.BluetoothClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipListActivity extends BaseListActivity<EquipValue> {
    public BluetoothClient mClient;
    private String deviceId,deviceName;

    @Override
    protected void initRecyclerView() {
        // Two columns per row; the appended type-100 item takes the last cell like any other item.
        mRvList.setLayoutManager(new GridLayoutManager(mContext,2));
        mRvList.addItemDecoration(new SpaceItemDecorationTR(Util.dip2px(this,15)));
    }

    @Override
    protected void initialize() {
        // Both extras may be null if the caller omits them; deviceId is passed unchanged to the
        // equipment request, the settings screen and the detail screen.
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("device_name");
        super.initialize();
        mClient = new BluetoothClient(mContext);
        setTitleText("设备列表");
        setTitleRightImageDrawable(getResources().getDrawable(R.mipmap.icon_more));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        // Explicit first load; with load-more disabled, this and pull-to-refresh are the only ways
        // to fetch.
        onLoad(1);
    }

    @Override
    protected void onRightImgClick() {
        super.onRightImgClick();
        // 设备设置
        startActivity(new Intent(mContext, GatewaySettingActivity.class).putExtra("device_id",deviceId)
                .putExtra("name",deviceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(EventMessageValue value){
        // Only type 2 is acted on. GatewaySettingActivity posts type 1 after a delete, which this
        // handler ignores.
        if (value.getType() == 2) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoad(int page) {
        super.onLoad(page);
        mNetBuilder.request(ApiManager.getInstance().gatewayEquipList(deviceId), new Consumer<List<EquipValue>>() {
            @Override
            public void accept(List<EquipValue> equipValues) throws Exception {
                // A null response becomes an empty list, so the add tile is still shown; three
                // devices in gives four items out.
                if (equipValues == null) {
                    equipValues = new ArrayList<>();
                }
                EquipValue equipValue = new EquipValue();
                equipValue.setType(100);
                equipValues.add(equipValue);
                // The page number is fixed at 1 here, while the failure path below reports the
                // requested page.
                handlePageSuccess(1,equipValues);
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException httpException) {
                handlePageError(page,httpException.getErrMsg());
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        GatewayEquipAdapter adapter = new GatewayEquipAdapter(mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Relies on the type-100 item being appended last: with four items, only position
                // 3 opens the detail screen and taps on 0 to 2 do nothing.
                if (position == mList.size()-1) {// 点击了添加设备按钮
                    startActivity(new Intent(mContext,GetawayDetailActivity.class)
                            .putExtra("gateway_id",deviceId));
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed, after the base
        // class teardown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }
}
