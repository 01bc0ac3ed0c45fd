/*
 * Shows a humidity sensor's readings as a line chart, an arc gauge and a percentage label, using
 * data from the server and, once the phone has bonded with the sensor, from Bluetooth LE. On start
 * it loads plant details and the reading history, then polls the server for the newest reading
 * every delayTime ms. A Bluetooth scan runs alongside; when the device whose address equals mac is
 * found, it is bonded and connected, and each indicated packet is decoded into a reading. Both
 * sources go through addHumToLineChart, which keeps the chart, humValueList, values1 and time in
 * step. All UI work runs on the main thread; the background threads only sleep and then post back.
 */
package com.fenlenex.hxt.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.HumEquipDetailValue;
import com.fenlenex.hxt.value.HumValue;
import com.fenlenex.hxt.value.PlantValue;
import com.fenlenex.hxt.widget.ArcProgress;
import com.fenlenex.hxt.widget.MPLineChartManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HumEquipDetailActivity extends BaseActivity {

    @BindView(R.id.tv_hum)
    TextView humTv;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.layout_plant)
    View plantLayout;
    @BindView(R.id.tv_plant)
    TextView plantTv;
    @BindView(R.id.tv_plant_hum)
    TextView plantHumTv;
    @BindView(R.id.myProgress02)
    ArcProgress progress;
    public BluetoothClient mClient;
    private String deviceId;
    private MPLineChartManager mpLineChartManager;
    /**
     * X coordinate of the newest plotted point; the next accepted reading is plotted at time + 1.
     */
    private int time;
    private String deviceName;
    /**
     * Bluetooth address derived from deviceId; the scan, bond and connect callbacks all match
     * against it.
     */
    private String mac;
    private BleConnectStatusListener bleConnectStatusListener;
    private BluetoothStateListener bluetoothStateListener;
    private BluetoothBondListener bluetoothBondListener;
    private boolean isFirstData;
    private UUID serviceUUID;
    private int delayTime = 3000; //数据拉取间隔时间
    /**
     * humValueList and values1 grow together, one reading and its chart point per entry, so the
     * last HumValue's createtime is the cutoff for dropping stale readings.
     */
    private List<HumValue> humValueList = new ArrayList<>();
    private List<ArrayList<Entry>> entryListList = new ArrayList<>();
    ArrayList<Entry> values1 = new ArrayList<>();
    private UUID characterUuid;
    // 0为断开连接  1为已连接  2为连接中
    private int connectStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hum_equip_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mClient = new BluetoothClient(mContext);
        setTitleText("湿度测试器");
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("device_name");
        mpLineChartManager = new MPLineChartManager(lineChart);
        // mac must be set before initBle, because the connect-status listener is registered for
        // this address.
        mac = Util.deviceId2Mac(deviceId);
        initBle();
        getHumDetail();
        entryListList.add(values1);
        // The server requests and the scan run at the same time; history is plotted only if no
        // live reading has reached the chart yet (see addHumValueList).
        search();
    }

    private void initBle() {
        // Turning Bluetooth back on restarts the scan so the sensor can still be found.
        bluetoothStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if (openOrClosed) {
                    showToast("蓝牙已打开");
                    search();
                } else {
                    showToast("蓝牙已关闭");
                }
            }
        };
        mClient.registerBluetoothStateListener(bluetoothStateListener);
        // connectStatus follows the link state here; any other status leaves it unchanged.
        bleConnectStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                if (status == STATUS_CONNECTED) {
                    showToast("蓝牙已连接");
                    Log.i("ddddd","蓝牙已连接");
                    connectStatus = 1;
                } else if (status == STATUS_DISCONNECTED) {
                    connectStatus = 0;
                    Log.i("ddddd","蓝牙已断开");
                }

            }
        };
        mClient.registerConnectStatusListener(mac, bleConnectStatusListener);
        // A completed bond for this sensor triggers a connect; getHumFromBth ignores the call
        // while a connect is in progress, so this path and the delayed connect in search can both
        // fire.
        mClient.registerBluetoothBondListener(bluetoothBondListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String mac, int bondState) {
                // 绑定状态改变
                if (TextUtils.equals(mac, HumEquipDetailActivity.this.mac)) {
                    Log.i("ddddd","bondState--->" + bondState);
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        getHumFromBth(false);
                    }
                }
            }
        });
    }

    private void search() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(3000, 3) // 先扫经典蓝牙3s
                .searchBluetoothLeDevice(3000, 3)      // 再扫BLE蓝牙3s
                .build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                Log.i("dsdfsdf",searchResult.getName());
                // Only the device with this activity's address is acted on; when createBond
                // returns true or it is bonded already, a connect is tried 2 s later on the main
                // thread, unless the activity is finishing by then.
                if (TextUtils.equals(mac, searchResult.device.getAddress())) {
                    Log.i("ddddd","设备已发现");
                    Log.i("ddddd","bound-->" + mClient.getBondState(mac));
                    boolean result = searchResult.device.createBond();
                    // A sensor bonded on an earlier visit refuses a new bond and is connected all
                    // the same.
                    if (result || searchResult.device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish()) {
                                            return;
                                        }
                                        getHumFromBth(false);
                                    }
                                });
                            }
                        }).start();
                    }
                    Log.i("ddddd","bound-->" + result);
                }
            }

            @Override
            public void onSearchStopped() {
                // Either end of the scan clears any loading indicator that is showing.
                closeLoading();
            }

            @Override
            public void onSearchCanceled() {
                closeLoading();
            }
        });
    }

    @OnClick({R.id.tv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                // The settings screen receives the same id and name that this activity was started
                // with.
                startActivity(new Intent(mContext, HumEquipSettingActivity.class).putExtra("device_id", deviceId).putExtra("device_name", deviceName));
                break;
        }
    }

    /**
     * Fires two requests: one for plant details, whose failure shows the error and closes the
     * screen, and one for the reading history. Polling starts in the history callbacks, after a
     * success so that the stale-reading check in addHumToLineChart has the stored history to
     * compare against.
     */
    protected void getHumDetail() {
        showLoading();
        mNetBuilder.request(ApiManager.getInstance().humEquipDetail(deviceId)
                , new Consumer<HumEquipDetailValue>() {
                    @Override
                    public void accept(HumEquipDetailValue value) throws Exception {
                        closeLoading();
                        PlantValue plantValue = value.getPlant();
                        // With no plant, the suggested-range row is hidden; otherwise it shows the
                        // plant's name and its start and end values.
                        if (plantValue != null) {
                            plantLayout.setVisibility(View.VISIBLE);
                            plantTv.setText(plantValue.getName());
                            plantHumTv.setText(String.format("（建议湿度区间为%s-%s）", plantValue.getStart(), plantValue.getEnd()));
                        } else {
                            plantLayout.setVisibility(View.GONE);
                        }
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException httpException) {
                        super.onRequestFail(httpException);
                        showToast(httpException.getErrMsg());
                        closeLoading();
                        finish();
                    }
                });
        mNetBuilder.request(ApiManager.getInstance().humDataList(deviceId), new Consumer<List<HumValue>>() {
            @Override
            public void accept(List<HumValue> list) throws Exception {
                if (list != null) {
                    // Reversed in place before plotting, so the list's last element becomes the
                    // first point at x = 0.
                    Collections.reverse(list);
                    addHumValueList(list);
                }
                getHumDataFromService(); //获取线上数据，开启轮询
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException httpException) {
                // Without the history, live readings are still polled.
                getHumDataFromService();
            }
        });
    }

    /**
     * Each call fetches the newest reading and, after either a success or a network failure,
     * schedules itself again after delayTime ms using a sleeping thread that posts back to the
     * main thread. The loop ends when the activity is finishing or when the server returns no
     * reading; in that case the dialog is shown and nothing is rescheduled.
     */
    private void getHumDataFromService() {
        mNetBuilder.request(ApiManager.getInstance().humNewData(deviceId), new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (isFinish()) {
                            return;
                        }
                        // No reading (ModelHandler's bare Object in place of data) is taken to mean
                        // the device is not reachable through a gateway.
                        HumValue humValue = data instanceof HumValue ? (HumValue) data : null;
                        if (humValue == null){
                            new MaterialDialog.Builder(mContext).content(deviceId)
                                    .positiveText("确定")
                                    .positiveColor(getResources().getColor(R.color.color48be7f))
                                    .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                                    .negativeText("取消")
                                    .content("当前设备没有接入网关,是否通过蓝牙获取数据?")
                                    .cancelable(true)
                                    .autoDismiss(true)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            if (!mClient.isBleSupported()) {
                                                showToast("该设备不支持蓝牙");
                                            }
                                        }
                                    }).build().show();
                            return;
                        }
                        addHumToLineChart(humValue);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(delayTime);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getHumDataFromService();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },
                new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException httpException) {
                        if (isFinish()) {
                            return;
                        }
                        // A failed request keeps the polling loop alive at the same interval.
                        showToast("网络异常");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(delayTime);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getHumDataFromService();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
    }

    /**
     * Loads the history only into an empty chart. X coordinates run 0..n-1 in list order and are
     * written back into each HumValue through setCount. Example: three readings get x = 0, 1, 2;
     * the loop leaves time at 3 and the decrement sets it to 2, so the next live reading lands at
     * x = 3.
     */
    private void addHumValueList(List<HumValue> list) {
        if (list == null || list.size() == 0 || values1.size() != 0) {
            return;
        }
        List<Entry> values1_temp = new ArrayList<>();
        time = 0;
        for (HumValue humValue : list) {
            humValue.setCount(time);
            Entry value = new Entry(humValue.getCount(), humValue.getHum());
            time++;
            values1_temp.add(value);
        }
        time--;
        humValueList.addAll(list);
        values1.addAll(values1_temp);
        // initLineChart receives the temporary list, while values1 holds its own list of the same
        // entries.
        mpLineChartManager.initLineChart(values1_temp, list);
    }

    /**
     * Appends one reading from either source. An empty chart is restarted at x = 0 through
     * initLineChart. Otherwise the reading must be strictly newer than the last stored one: with a
     * last createtime of 1000, a new reading at 1000 is dropped and one at 1001 is plotted at x =
     * time + 1. Accepted readings update the gauge and label, rounded to a whole percent, and are
     * appended to both lists.
     */
    private void addHumToLineChart(HumValue humValue) {
        // progress becomes null once the view bindings are cleared, so callbacks that arrive after
        // that stop here.
        if (progress == null) {
            return;
        }
        if (values1.size() == 0) {
            time = 0;
            humValue.setCount(time);
            // This local list shadows the field; the field is appended to at the end of the
            // method.
            List<HumValue> humValueList = new ArrayList<>();
            List<Entry> entryList = new ArrayList<>();
            humValueList.add(humValue);
            Entry entry = new Entry(humValue.getCount(), humValue.getHum());
            entryList.add(entry);
            mpLineChartManager.initLineChart(entryList, humValueList);
        } else {
            if (humValue.getCreatetime() <= humValueList.get(humValueList.size() - 1).getCreatetime()) {
                return;
            }
            ++time;
            humValue.setCount(time);
            Entry entry = new Entry(humValue.getCount(), humValue.getHum());
            mpLineChartManager.addEntry(entry, humValue);
        }
        progress.setProgress(Math.round(humValue.getHum()));
        humTv.setText(Math.round(humValue.getHum()) + "%");
        this.humValueList.add(humValue);
        values1.add(new Entry(humValue.getCount(), humValue.getHum()));
    }

    /**
     * connectStatus 2 acts as a lock, so only one connect runs at a time; it is set before
     * connecting, becomes 1 on success and 0 on failure, so a later attempt can connect. isbound
     * only decides whether a loading message is shown.
     */
    private void getHumFromBth(boolean isbound) {
        if (connectStatus == 2) {
            return;
        }
        if (isbound) {
            showLoading("蓝牙连接中");
        }
        connectStatus = 2;
        Log.i("dddddd","连接中");
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)   // 连接如果失败重试1次
                .setConnectTimeout(30000)   // 连接超时30s
                .setServiceDiscoverRetry(1)  // 发现服务如果失败重试1次
                .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                .build();
        Log.i("mac",mac);
        // On success, every service is searched for a characteristic whose UUID contains FFEB in
        // either case; the first match in a service is subscribed to with indicate, and the inner
        // loop stops there.
        mClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                closeLoading();
                if (code == REQUEST_SUCCESS) {
                    connectStatus = 1;
                    Log.i("ddddd","连接成功");
                    for (BleGattService service : data.getServices()) {
                        for (BleGattCharacter character : service.getCharacters()) {
                            String uuid = character.getUuid().toString();
                            if (uuid.contains("FFEB") || uuid.contains("ffeb")) {
                                serviceUUID = service.getUUID();
                                characterUuid = character.getUuid();
                                mClient.indicate(mac, serviceUUID, characterUuid, new BleNotifyResponse() {
                                    @Override
                                    public void onResponse(int code) {

                                    }

                                    @Override
                                    public void onNotify(UUID service, UUID character, byte[] value) {
                                        // Converts the packet to lowercase hex, two characters per
                                        // byte, high nibble first. For b = (byte) 0xA5 the value
                                        // is sign-extended to an int, but >>> 4 followed by & 0xf
                                        // still yields 0xA, so the byte becomes "a5".
                                        char[] chars = new char[value.length * 2];

                                        int j = 0;

                                        for (byte b : value) {
                                            chars[j++] = HEX_CHAR[b >>> 4 & 0xf];
                                            chars[j++] = HEX_CHAR[b & 0xf];
                                        }
                                        String newData = new String(chars);
                                        Log.i("newData", newData);
                                        // 湿度为小端序的第2、3字节
                                        String temp_hum1 = newData.substring(2, 4);
                                        String temp_hum2 = newData.substring(4, 6);
                                        HumValue humValue = new HumValue();
                                        int hum = Integer.valueOf(temp_hum2 + temp_hum1, 16);
                                        Log.i("newData", "hum-->" + hum);
                                        humValue.setHum(hum);
                                        humValue.setHour(Util.getDateNoMonth(System.currentTimeMillis()));
                                        // Stamped in whole seconds from the phone's clock;
                                        // addHumToLineChart drops the reading if this is not later
                                        // than the last stored createtime.
                                        humValue.setCreatetime((int) (System.currentTimeMillis() / 1000));
                                        addHumToLineChart(humValue);
                                    }
                                });

                                break;
                            }
                        }
                    }
                } else {
                    connectStatus = 0;
                    Log.i("ddddd","蓝牙连接失败");
                    closeLoading();
                    showToast("蓝牙连接失败");
                }
            }
        });
    }

    /**
     * Lowercase hex digits, indexed by nibble value 0 to 15.
     */
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Removes the listeners registered in initBle, clears pending requests for this address, stops
     * any running scan and closes the sensor's link.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClient.unregisterBluetoothStateListener(bluetoothStateListener);
        mClient.unregisterConnectStatusListener(mac, bleConnectStatusListener);
        mClient.unregisterBluetoothBondListener(bluetoothBondListener);
        mClient.clearRequest(mac, 0);
        mClient.stopSearch();
        // Closes the link to the sensor, and with it the indication.
        mClient.disconnect(mac);
    }

}
