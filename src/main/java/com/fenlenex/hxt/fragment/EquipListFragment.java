/*
 * Lists devices in a two-column grid, with one instance per tab chosen by a type argument. Each
 * load fetches the full device list and keeps only device type 2 when the tab type is 2, or device
 * types 1 and 3 otherwise, then reports the result as page 1. Tapping a device opens a screen
 * chosen by its device type. Bus events on the main thread trigger refreshes. A delete request
 * carried in a RespFlushData event is sent only by the tab whose filter covers that device, and
 * that tab then refreshes.
 */
package com.fenlenex.hxt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.AromaEquipSettingActivity;
import com.fenlenex.hxt.activity.EquipListActivity;
import com.fenlenex.hxt.activity.HumEquipDetailActivity;
import com.fenlenex.hxt.base.BaseListFragment;
import com.fenlenex.hxt.components.SpaceItemDecorationTR;
import com.fenlenex.hxt.data.Resp.index.RespFlushData;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.index.adapter.IndexEquipAdapter;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.EquipValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表
 */
public class EquipListFragment extends BaseListFragment<EquipValue> {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private int type;

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The spacing is 15 dp, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new SpaceItemDecorationTR(Util.dip2px(getActivity(), 15.0F)));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new IndexEquipAdapter(mList);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The tab type defaults to 1 when the argument is absent; getInstance always sets it. It
        // is read before onLoad, whose filter depends on it.
        type = getArguments().getInt("type", 1);
        onLoad(1);
        refreshLayout.setEnableRefresh(true);
        // Device types 1, 2 and 3 each open a different screen, passing the device id and name; a
        // device of any other type does nothing when tapped.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                EquipValue equipValue = mList.get(position);
                if (equipValue.getType() == 1) {
                    startActivity(new Intent(mContext, HumEquipDetailActivity.class).putExtra("device_id", mList.get(position).getDeviceId()).putExtra("device_name", mList.get(position).getName()));
                } else if (equipValue.getType() == 2) {
                    startActivity(new Intent(mContext, EquipListActivity.class).putExtra("device_name", mList.get(position).getName()).putExtra("device_id", mList.get(position).getDeviceId()));
                } else if (equipValue.getType() == 3) {
                    startActivity(new Intent(mContext, AromaEquipSettingActivity.class).putExtra("device_id", mList.get(position).getDeviceId()).putExtra("device_name", mList.get(position).getName()));
                }

            }
        });
    }

    @Override
    public void onLoad(int page) {
        super.onLoad(page);
        // This endpoint takes no page, so every load returns the whole list whatever page was
        // requested.
        mNetBuilder.request(ApiManager.getInstance().indexEquipList(), new Consumer<List<EquipValue>>() {
            @Override
            public void accept(List<EquipValue> equipValues) throws Exception {
                List<EquipValue> equipValueList = new ArrayList<>();
                if (equipValues != null) {
                    for (EquipValue value : equipValues) {
                        // The two checks never both pass, because one needs tab type 2 and the
                        // other needs any other tab type. Example: devices of types 1, 2 and 3
                        // give [2] on tab 2 and [1, 3] on tab 1, and devices of any other type are
                        // dropped on every tab.
                        if (type == 2 && value.getType() == 2) {
                            equipValueList.add(value);
                        }
                        if (2 != type && (value.getType() == 1 || value.getType() == 3)) {
                            equipValueList.add(value);
                        }
                    }
                }
                // Always reported as page 1, to match the unpaged request.
                handlePageSuccess(1, equipValueList);
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException exception) {
                super.onRequestFail(exception);
                handlePageError(1, exception.getErrMsg());
            }
        });

    }

    /**
     * Stores the tab type in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static EquipListFragment getInstance(int type) {
        EquipListFragment fragment = new EquipListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(EventMessageValue eventMessageValue) {
        // Only type 1 triggers a reload; other event types are ignored here.
        if (eventMessageValue.getType() == 1) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Type 1 deletes the device on the server (the tab that lists its kind does it), type 2
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFlush(RespFlushData flushData) {
        if (flushData.type == 1) {
            EquipValue value = (EquipValue) flushData.object;
            // Skips the event unless the device and this tab fall on the same side of type 2.
            // Example: a type-3 device passes on tab 1 (false equals false) and is skipped on tab
            // 2 (false versus true), so only one tab sends the delete request.
            if ((value.getType() == 2) != (type == 2)) {
                return;
            }
            // Refreshes only after the server confirms the delete; a failure just shows the
            // server's error text.
            mNetBuilder.request(ApiManager.getInstance().deleteDevice(value.getDeviceId()), o -> refreshLayout.autoRefresh(), new SimpleNetCallback() {
                @Override
                public void onRequestFail(HttpException exception) {
                    super.onRequestFail(exception);
                    ToastUtils.toastText(exception.getErrMsg());
                }
            });
        } else if (flushData.type == 2) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling these handlers on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list2;
    }
}
