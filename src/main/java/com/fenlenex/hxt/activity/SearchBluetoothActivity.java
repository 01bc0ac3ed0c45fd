/*
 * Scans for Bluetooth LE devices, lists those whose resolved name contains "OC_", and lets the
 * user pick one and add it to their account. Each found device gets a decimal id derived from its
 * MAC, and a device is skipped if that id is already listed. Tapping a row makes it the single
 * selection held in bluetoothValue. The connect button then does one of two things. For type 1
 * names it registers the device directly through the API. Otherwise it opens a BLE connection and
 * passes the GATT profile on to the Wi-Fi setup screen. The scan starts in initialize and is
 * stopped before connecting and in onDestroy.
 */
package com.fenlenex.hxt.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.BluetoothAdapter;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.components.SpaceItemDecorationT;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.NetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.utils.BlueToothUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.BluetoothValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchBluetoothActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_connect)
    TextView connectTv;
    @BindView(R.id.tv_id)
    TextView idTv;
    /**
     * Created in initialize and shared by the scan, the cache refresh and the connection, so
     * stopSearch here halts the scan that searchBlue started.
     */
    public BluetoothClient mClient;

    /**
     * Backs the adapter directly: the scan callback appends to this same list, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<BluetoothValue> dataList = new ArrayList<>();
    private BluetoothAdapter mAdapter;
    /**
     * The currently selected device; null until a row is tapped, and the connect handler returns
     * early while it is null.
     */
    BluetoothValue bluetoothValue;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("添加设备");
        // Must exist before searchBlue runs below, since the scan uses it.
        mClient = new BluetoothClient(mContext);
        mAdapter = new BluetoothAdapter(dataList);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addItemDecoration(new SpaceItemDecorationT(Util.dip2px(mContext, 12)));
        mRvList.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.layout_root);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            bluetoothValue = dataList.get(position);
            if (view.getId() == R.id.layout_root) {
                if (bluetoothValue == null) {
                    return;
                }

                // Clears every flag first so at most one row is marked selected.
                for (BluetoothValue value : dataList) {
                    value.setSelect(false);
                }
                bluetoothValue.setSelect(true);
                idTv.setText("设备ID: " + bluetoothValue.getDeviceId());
                mAdapter.notifyDataSetChanged();
                // Only a visual cue: the click handler checks bluetoothValue, not the button's
                // alpha.
                connectTv.setAlpha(1);
            }
        });
        // Started after the adapter is attached so devices found by the scan can be shown at once.
        searchBlue();
        connectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothValue == null) {
                    return;
                }
                showLoading();
                // The type derived from the name chooses the branch below and is forwarded to the
                // Wi-Fi screen in the BLE branch.
                int type = Util.getTypeByBleName(bluetoothValue.getName());
                if (type == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("deviceId", bluetoothValue.getDeviceId());
                    // The type field is 3 when the lower-cased name contains "arom" and 1
                    // otherwise, e.g. "OC_Arom01" gives 3.
                    map.put("type", bluetoothValue.getName().toLowerCase(Locale.ROOT).contains("arom") ? 3 : 1);
                    map.put("name", bluetoothValue.getName());
                    mNetBuilder.request(ApiManager.getInstance().addDevice(map), stringBaseBaseValue -> {
                        closeLoading();
                        showToast("添加设备成功");
                        // On success, opens the result screen with mac, id and name, closes this
                        // screen, then posts an event of type 1 for any subscriber.
                        startActivity(new Intent(mContext, AddEquipResultActivity.class).putExtra("mac", bluetoothValue.getMac()).putExtra("deviceId", bluetoothValue.getDeviceId()).putExtra("name", bluetoothValue.getName()));
                        finish();
                        EventBus.getDefault().post(new EventMessageValue(1));

                    }, new NetCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onRequestSuccess() {

                        }

                        @Override
                        public void onRequestFail(HttpException httpException) {
                            // On failure the loading view is closed and the server message is
                            // shown; the user stays on the list and can tap connect again.
                            closeLoading();
                            showToast(httpException.getErrMsg());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    //判断是否已连上路由器
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifiManager.getConnectionInfo();
                    // A null WifiInfo, or one with no network (id -1), stops the flow here.
                    if (info == null || info.getNetworkId() == -1) {
                        showToast("请先连接无线路由器");
                        return;
                    }
                    showLoading("蓝牙连接中");
                    // Up to 3 connection attempts of 30 s each and 3 service-discovery attempts of
                    // 20 s each.
                    BleConnectOptions options = new BleConnectOptions.Builder()
                            .setConnectRetry(3)
                            .setConnectTimeout(30000)
                            .setServiceDiscoverRetry(3)
                            .setServiceDiscoverTimeout(20000)
                            .build();
                    // Clears the library's cached state for this MAC and stops the running scan
                    // before connecting.
                    mClient.refreshCache(bluetoothValue.getMac());
                    mClient.stopSearch();
                    mClient.connect(bluetoothValue.getMac(), new BleConnectResponse() {
                        @Override
                        public void onResponse(int code, BleGattProfile data) {
                            // Closed for every result code, so the loading view never outlives the
                            // attempt.
                            closeLoading();
                            Log.i("qiqiqi", "code-->" + code);
                            // Only code 0 counts as success; the profile, the selected device and
                            // the type go to the Wi-Fi screen, and putExtra requires the first two
                            // to be Parcelable or Serializable.
                            if (code == REQUEST_SUCCESS) {
                                startActivity(new Intent(mContext, ConnectWifiActivity.class)
                                        .putExtra("ble", data)
                                        .putExtra("blue", bluetoothValue)
                                        .putExtra("type", type)
                                );

                            } else {
                                showToast("蓝牙连接失败");
                            }
                        }
                    });


                }


            }
        });
    }

    /**
     * Runs a BLE-only search lasting 200000 ms; the loading view stays up until the first matching
     * device appears, or until the search stops or is cancelled.
     */
    private void searchBlue() {
        showLoading("搜索中");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(200000)
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                Log.i("search", result.getName());
                // Splits the colon-separated address into its hex octets.
                String[] macArr = result.device.getAddress().split(":");

                // device id is the MAC address with reversed byte order, read as a decimal number
                StringBuffer macBuffer = new StringBuffer();
                // Reverses the octet order before parsing, e.g. "01:02:00:00:00:00" becomes
                // "000000000201", which is 0x201 and gives id "513".
                for (int i = macArr.length - 1; i >= 0; i--) {
                    macBuffer.append(macArr[i]);
                }
                String id = new BigInteger(macBuffer.toString(), 16).toString(10);
                // The same device is reported many times during a scan, so rows are deduplicated
                // by the derived id.
                boolean isRepeat = false;
                for (int j = 0; j < dataList.size(); j++) {
                    if (TextUtils.equals(dataList.get(j).getDeviceId(), id)) {
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat == false) {
                    // The listed name comes from BlueToothUtils, not from result.getName used in
                    // the log; null names are skipped.
                    String result_name = BlueToothUtils.getInstance(SearchBluetoothActivity.this).getBluetoothName(result.device);
                    if (result_name != null) {
                        if (result_name.contains("OC_")) {
                            // Dismissed at the first listed device so the list becomes usable
                            // while the scan keeps running.
                            closeLoading();
                            dataList.add(new BluetoothValue(result_name, id, result.device.getAddress()));
                            mAdapter.notifyDataSetChanged();
                        }


                    }

                }
            }

            @Override
            public void onSearchStopped() {
                // Stop and cancel also close the loading view, which covers a scan that finds no
                // matching device.
                closeLoading();
            }

            @Override
            public void onSearchCanceled() {
                closeLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan so its callbacks no longer update this list once the screen is gone.
        mClient.stopSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_bluetooth;
    }


}
