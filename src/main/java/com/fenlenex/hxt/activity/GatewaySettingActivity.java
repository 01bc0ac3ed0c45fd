/*
 * Settings screen for one gateway whose id and display name arrive as intent extras. It derives
 * the Bluetooth MAC from the id once, in initialize, and uses it for both the rename screen and
 * the BLE connection. The title-bar text confirms deletion, calls the delete API, posts an event
 * of type 1 and restarts MainActivity in a fresh task. The name row opens AddEquipResultActivity
 * for result 111 and takes the returned name. The Wi-Fi row connects over BLE and, on success,
 * opens ConnectWifiActivity in modify mode with the GATT profile.
 */
package com.fenlenex.hxt.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Intent;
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
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.BluetoothValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public class GatewaySettingActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView nameTv;
    private String deviceId,mac,deviceName;
    public BluetoothClient mClient;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("设备信息");
        // Built here in initialize; onClick needs it to connect.
        mClient = new BluetoothClient(mContext);
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("name");
        nameTv.setText(deviceName);
        // deviceId must be set before this line, since the MAC is computed from it.
        mac = Util.deviceId2Mac(deviceId);
        setTitleRightText("删除");
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        new MaterialDialog.Builder(mContext)
                .content(deviceId)
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color48be7f))
                .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                .negativeText("取消")
                .content("是否确定删除该设备?")
                .cancelable(true)
                .autoDismiss(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Runs only when the user confirms; cancel or dismiss makes no request.
                        mNetBuilder.request(ApiManager.getInstance().deleteDevice(deviceId), new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ToastUtils.toastText("删除成功");
                                // Posted as type 1 before this screen finishes.
                                EventBus.getDefault().post(new EventMessageValue(1));
                                // FLAG_ACTIVITY_CLEAR_TASK, with the NEW_TASK it needs, drops the
                                // back stack, so the user cannot go back to screens for the
                                // deleted device.
                                startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                // Closes this screen after MainActivity has been started.
                                finish();
                            }
                        }, new SimpleNetCallback(){
                            @Override
                            public void onRequestFail(HttpException httpException) {
                                // The base handling runs first, then the server's error message is
                                // shown as a toast; the screen stays open.
                                super.onRequestFail(httpException);
                                ToastUtils.toastText(httpException.getErrMsg());
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    @OnClick({R.id.layout_name,R.id.layout_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_name:
                // Request code 111 must match the check in onActivityResult; the name passed is
                // the label's current text, so an earlier rename carries over.
                startActivityForResult(new Intent(mContext,AddEquipResultActivity.class)
                            .putExtra("deviceId",deviceId)
                            .putExtra("name",nameTv.getText().toString())
                            .putExtra("mac",mac)
                        ,111);
                break;
            case R.id.layout_wifi:
                // The loading dialog is closed at the start of onResponse on both outcomes, so it
                // cannot stay up after a failed connect.
                showLoading("蓝牙连接中..");
                BleConnectOptions options = new BleConnectOptions.Builder()
                        .setConnectRetry(3)   // 连接如果失败重试3次
                        .setConnectTimeout(30000)   // 连接超时30s
                        .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                        .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                        .build();

                mClient.connect(mac, options, new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        closeLoading();
                        if (code == REQUEST_SUCCESS) {// 0 表示连接成功
                            // The first argument is an empty string; the id and MAC are the ones
                            // resolved in initialize.
                            BluetoothValue value = new BluetoothValue("",deviceId,mac);
                            // isModify true tells ConnectWifiActivity this is a change to an
                            // existing device's Wi-Fi.
                            startActivity(new Intent(mContext,ConnectWifiActivity.class)
                                .putExtra("ble",data)
                                .putExtra("blue",value)
                                .putExtra("isModify",true)
                            );
                        }else {
                            // Any non-success code, including timeouts after the retries above,
                            // ends here.
                            showToast("蓝牙连接失败");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes, or a cancelled rename, leave the name unchanged; on RESULT_OK
        // the data intent is read without a null check.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Both the field and the label are updated, so a later tap on the name row sends the
            // new name.
            deviceName = data.getStringExtra("name");
            nameTv.setText(deviceName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_setting;
    }
}
