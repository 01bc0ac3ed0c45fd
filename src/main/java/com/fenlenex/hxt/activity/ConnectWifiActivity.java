/*
 * Sends a Wi-Fi name and password to a Bluetooth LE device and waits for the device to report that
 * it joined the network. initialize takes the GATT profile from the intent and picks out the
 * characteristics whose UUID text contains ffc2 (name), ffc3 (password) or ffc5 (state). It also
 * fills in the current SSID and wires the password watcher and the connect button. A click writes
 * the name and password in 20-byte chunks, waits 2 s, then starts readData. readData polls the
 * state characteristic up to 20 times until a success string appears. On success a modify run just
 * finishes. Otherwise the device is registered through addDevice, an EventMessageValue(1) is
 * posted on EventBus, and the result screen opens.
 */
package com.fenlenex.hxt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.NetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.value.BluetoothValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ConnectWifiActivity extends BaseActivity {
    @BindView(R.id.tv_wifi_name)
    EditText wifiNameTv;
    @BindView(R.id.et_wifi_password)
    EditText wifiPasswordEt;
    @BindView(R.id.tv_connect)
    TextView connectTv;

    /**
     * Created in initialize and used for every read and write. Each call is addressed by the
     * device MAC.
     */
    private BluetoothClient mClient;
    /**
     * Filled by the scan in initialize. If several characteristics match, the last one found wins.
     * If none matches, the pair stays null.
     */
    private UUID ffc2ServiceUUID;
    private UUID ffc2CharacterUUID;
    private UUID ffc3ServiceUUID;
    private UUID ffc3CharacterUUID;
    private UUID ffc5ServiceUUID;
    private UUID ffc5CharacterUUID;
    /**
     * Comes from the intent and is sent only as the type of the addDevice request.
     */
    private int type;
    private BluetoothValue bluetoothValue;
    private BleGattProfile bleData;
    /**
     * When true, a successful connection only reports success and closes. No device is registered.
     */
    private boolean isModify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wifi;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mClient = new BluetoothClient(mContext);
        type = getIntent().getIntExtra("type", 0);
        bluetoothValue = (BluetoothValue) getIntent().getSerializableExtra("blue");
        bleData = getIntent().getParcelableExtra("ble");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // Walks every service and every characteristic of the profile. A single characteristic can
        // match more than one of the three checks.
        for (BleGattService service : bleData.getServices()) {
            for (BleGattCharacter character : service.getCharacters()) {
                if (character.getUuid().toString().contains("ffc2")) {
                    ffc2ServiceUUID = service.getUUID();
                    ffc2CharacterUUID = character.getUuid();
                }
                if (character.getUuid().toString().contains("ffc3")) {
                    ffc3ServiceUUID = service.getUUID();
                    ffc3CharacterUUID = character.getUuid();
                }
                if (character.getUuid().toString().contains("ffc5")) {
                    ffc5ServiceUUID = service.getUUID();
                    ffc5CharacterUUID = character.getUuid();
                }
            }
        }
        // Reads the network the phone is on now to prefill the name field. The user can still edit
        // it.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            // Returning here also skips attaching the password watcher and the connect listener
            // below.
            return;
        }
        // The system reports a UTF-8 SSID wrapped in double quotes, which are removed. For example,
        // "\"home\"" becomes "home"; an SSID without quotes is shown as it is.
        String ssid = connectionInfo.getSSID();
        wifiNameTv.setText(ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid);

        wifiPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only dims the button below 8 trimmed characters. The click handler does the real
                // check.
                if (s.toString().trim().length() < 8) {
                    connectTv.setAlpha(0.7f);
                } else {
                    connectTv.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        connectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked after trimming, but the untrimmed text is what gets
                // written.
                if (wifiPasswordEt.getText().toString().trim().length() < 8) {
                    showToast("请输入至少八位无线密码");
                    return;
                }
                showLoading("无线连接中");
                // The name goes first and then the password. Both writes are issued without
                // waiting for the device to answer.
                writeData(bluetoothValue.getMac(), ffc2ServiceUUID, ffc2CharacterUUID, wifiNameTv.getText().toString());
                writeData(bluetoothValue.getMac(), ffc3ServiceUUID, ffc3CharacterUUID, wifiPasswordEt.getText().toString());
                // Resets the shared attempt counter, so each click gets a full 20 reads.
                times = 0;
                // Runs on a plain thread so the 2 s wait before the first read does not block the
                // UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        readData();
                    }
                }).start();
            }
        });
    }

    /**
     * Read and written only on the polling threads, apart from the reset in the click handler.
     */
    private int times = 0;

    // Polls the device state characteristic until it reports a connection or the attempts run out
    private void readData() {
        mClient.read(bluetoothValue.getMac(), ffc5ServiceUUID, ffc5CharacterUUID, new BleReadResponse() {
            @Override
            public void onResponse(int code, final byte[] data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String string = new String(data, "UTF-8");
                            Log.i("ConnectWifi", string);
                            // Success means the decoded text contains state:6 or state:16. Any
                            // other text counts as not yet connected.
                            if (string.contains("state:6") || string.contains("state:16")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoading();
                                        if (isModify) {
                                            showToast("修改成功");
                                            finish();
                                        } else {
                                            showToast("连接成功");
                                            showLoading("正在绑定设备");
                                            // Registers the device under the id and name from the
                                            // Bluetooth scan result, plus the type from the
                                            // intent.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("deviceId", bluetoothValue.getDeviceId());
                                            map.put("name", bluetoothValue.getName());
                                            map.put("type", type);
                                            mNetBuilder.request(ApiManager.getInstance().addDevice(map), new Consumer() {
                                                @Override
                                                public void accept(Object o) throws Exception {
                                                    closeLoading();
                                                    // Announces the new device to any EventBus
                                                    // subscriber before this screen closes.
                                                    EventBus.getDefault().post(new EventMessageValue(1));
                                                    showToast("绑定设备成功");
                                                    startActivity(new Intent(mContext, AddEquipResultActivity.class).putExtra("deviceId",bluetoothValue.getDeviceId()).putExtra("name",bluetoothValue.getName()));
                                                    finish();
                                                }
                                            }, new NetCallback() {
                                                @Override
                                                public void onRequestSuccess() {
                                                }

                                                @Override
                                                public void onRequestFail(HttpException e) {
                                                    closeLoading();
                                                    showToast(e.getErrMsg());
                                                }

                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                        }
                                    }
                                });
                                // Stops polling. No further readData call is made after success.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Up to 20 reads in total. The first comes after 2 s and the rest 3 s
                        // apart, so failure shows after about 2 + 19 × 3 = 59 s plus the read
                        // times.
                        times++;
                        if (times < 20) {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Each retry starts a new read, and its response spawns a new thread.
                            // The chain stops at success or at 20 attempts.
                            readData();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeLoading();
                                    showToast("连接失败");
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    // Writes the text to the characteristic in chunks of at most 20 bytes
    private void writeData(String mac, UUID serviceUUID, UUID characterUUID, String string) {
        // Chunks cover the UTF-8 bytes, not characters, so a multi-byte character may be split
        // across two writes. An empty string writes nothing.
        byte[] textBytes = string.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < textBytes.length; i = i + 20) {
            // Every chunk is 20 bytes except possibly the last. For example, 45 bytes give chunks
            // of 20, 20 and 5 at offsets 0, 20 and 40.
            int len = i + 20 < textBytes.length ? 20 : textBytes.length - i;
            byte[] bytes = new byte[len];
            for (int j = 0; j < len; j++) {
                bytes[j] = textBytes[j + i];
            }
            // One write is issued per chunk without waiting for the previous one. The result code
            // is ignored.
            mClient.write(mac, serviceUUID, characterUUID, bytes, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
        }
    }
}
