/*
 * Lists the devices for one gateway in one of two modes set by the type argument. Type 0 shows the
 * devices bound to the gateway; any other type shows type-1 devices that have no gateway id.
 * Tapping a row's action asks for confirmation, then binds or unbinds that device against the
 * gatewayId argument. Both outcomes post a type-2 event, and every registered instance reloads
 * when it arrives, so the bound list and the unbound list stay in step.
 */
package com.fenlenex.hxt.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.GatewayEquipBindAdapter;
import com.fenlenex.hxt.base.BaseListFragment;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.EquipValue;
import com.fenlenex.hxt.value.EventMessageValue;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayEquipBindListFragment extends BaseListFragment<EquipValue> {
    private int type;
    private String gatewayId;

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initialize() {
        registerEventBus();
        // The arguments are read before the base setup and the first load, because onLoad branches
        // on type and sends gatewayId.
        Bundle bundle = getArguments();
        // A missing type reads as 0, which selects the bound-devices mode.
        type = bundle.getInt("type");
        gatewayId = bundle.getString("gateway_id");

        super.initialize();
        onLoad(1);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        GatewayEquipBindAdapter adapter = new GatewayEquipBindAdapter(mList);
        adapter.setDelegate(new GatewayEquipBindAdapter.Delegate() {
            @Override
            public void opt(EquipValue value) {
                // A null or empty gateway id means the device is unbound, as the candidate list
                // takes it, so confirming binds it; otherwise confirming unbinds it.
                new MaterialDialog.Builder(getActivity())
                        .content(TextUtils.isEmpty(value.getGatewayId()) ? "是否绑定设备" : "是否解除绑定设备")
                        .positiveText("确定").positiveColor(getActivity().getResources().getColor(R.color.color48be7f))
                        .negativeColor(getActivity().getResources().getColor(R.color.textcolor_gray_33))
                        .negativeText("取消")
                        .cancelable(true)
                        .autoDismiss(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (TextUtils.isEmpty(value.getGatewayId())) {
                                    // Binding sends the device id together with this screen's
                                    // gatewayId; the unbind call below sends the same pair.
                                    mNetBuilder.request(ApiManager.getInstance().bindEquip(value.getDeviceId(), gatewayId), new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            ToastUtils.toastText("绑定成功");
                                            // Binding does not change the rows itself; the type-2
                                            // event reloads this list and every other registered
                                            // instance.
                                            EventBus.getDefault().post(new EventMessageValue(2));
                                        }
                                    }, new SimpleNetCallback() {
                                        @Override
                                        public void onRequestFail(HttpException exception) {
                                            super.onRequestFail(exception);
                                            ToastUtils.toastText(exception.getErrMsg());
                                        }
                                    });
                                } else {
                                    mNetBuilder.request(ApiManager.getInstance().unbindEquip(value.getDeviceId(), gatewayId), new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            ToastUtils.toastText("解绑成功");
                                            EventBus.getDefault().post(new EventMessageValue(2));
                                            // Unbinding also removes the row at once, ahead of the
                                            // reload that the event triggers.
                                            remove(value);
                                        }
                                    }, new SimpleNetCallback() {
                                        @Override
                                        public void onRequestFail(HttpException exception) {
                                            super.onRequestFail(exception);
                                            ToastUtils.toastText(exception.getErrMsg());
                                        }
                                    });
                                }
                            }
                        })
                        .build().show();
            }
        });
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(EventMessageValue eventMessageValue) {
        // Type 2 is the bind-change event posted above; other types are ignored.
        if (eventMessageValue.getType() == 2) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoad(int page) {
        super.onLoad(page);

        // Type 0 asks the server for this gateway's devices; every other type filters the full
        // device list on the device.
        if (type == 0) {
            //网关下绑定的设备
            mNetBuilder.request(ApiManager.getInstance().gatewayEquipList(gatewayId), new Consumer<List<EquipValue>>() {
                @Override
                public void accept(List<EquipValue> valueList) throws Exception {
                    // A null body is treated as an empty list, so the handler always receives a
                    // list.
                    if (valueList == null) {
                        valueList = new ArrayList<>();
                    }
                    handlePageSuccess(1, valueList);
                }
            }, new SimpleNetCallback() {
                @Override
                public void onRequestFail(HttpException exception) {
                    // Reports the requested page together with the server's error text.
                    handlePageError(page, exception.getErrMsg());
                }
            });

        } else {
            //未绑定网关的设备
            mNetBuilder.request(ApiManager.getInstance().indexEquipList(), new Consumer<List<EquipValue>>() {
                @Override
                public void accept(List<EquipValue> list) throws Exception {
                    List<EquipValue> valueList = new ArrayList<>();
                    if (list != null) {
                        for (EquipValue value : list) {
                            // Keeps only type-1 devices whose gateway id is null or empty.
                            // Example: a type-1 device with gateway id "" is kept, one with any
                            // non-empty id is dropped, and type-2 or type-3 devices are dropped
                            // whatever their id.
                            if (value.getType() == 1 && TextUtils.isEmpty(value.getGatewayId())) {
                                valueList.add(value);
                            }
                        }
                    }

                    // Reported as page 1 because the whole list comes back in one response.
                    handlePageSuccess(1, valueList);
                }
            }, new SimpleNetCallback() {
                @Override
                public void onRequestFail(HttpException exception) {
                    super.onRequestFail(exception);
                    handlePageError(1, exception.getErrMsg());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list2;
    }
}
