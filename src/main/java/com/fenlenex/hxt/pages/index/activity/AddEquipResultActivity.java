/*
 * Last step of adding a device: the user names it and the name is sent to the server. initialize
 * reads the extras deviceId, name and mac, and name pre-fills the field. On confirm with a
 * non-blank trimmed name, a modifyDevice request goes through mNetBuilder. On success the activity
 * posts two EventBus events, finishes the earlier flow screens listed by MyApplication, returns
 * the new name as its result and closes. On failure it shows the exception's message and stays
 * open.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlenex.hxt.MyApplication;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.ConnectWifiActivity;
import com.fenlenex.hxt.activity.SearchBluetoothActivity;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.Resp.index.RespFlushData;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.value.EventMessageValue;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/index/AddEquipResultActivity")
public class AddEquipResultActivity extends BaseActivity {

    @BindView(R.id.ed_equip_name)
    EditText edEquipName;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Identifies the device in the modifyDevice request; it is null when the launching Intent
     * lacks the extra.
     */
    private String deviceId;
    private String name;
    private String mac;

    @Override
    protected void initialize() {
        super.initialize();
        deviceId = getIntent().getStringExtra("deviceId");
        name = getIntent().getStringExtra("name");
        mac = getIntent().getStringExtra("mac");
        setTitleText("设备名称");
        edEquipName.setText(name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_result;
    }



    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The check runs on trimmed text, so "   " counts as empty and no request is sent.
                if (TextUtils.isEmpty(edEquipName.getText().toString().trim())) {
                    showToast("请输入设备名称");
                } else {
                    // The request body holds deviceId, type fixed at 1, and the trimmed name; for
                    // example "  Lamp " is sent as "Lamp".
                    Map<String, Object> request = new HashMap<>();
                    request.put("deviceId", deviceId);
                    request.put("type", 1);
                    request.put("name", edEquipName.getText().toString().trim());
                    mNetBuilder.request(ApiManager.getInstance().modifyDevice(request), new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // closeLoading is called on both the success and the failure path.
                            closeLoading();
                            showToast("修改名称成功");
                            // Code 2 with no payload; EquipDetailsActivity posts the same event
                            // type with code 1 and the device when deleting.
                            EventBus.getDefault().post(new RespFlushData(2, null));
                            // Close the rest of the add-device flow
                            for (Activity act : MyApplication.getInstance().getList()) {
                                // Only these four screen types are closed; this activity closes
                                // through the finish call below, after its result is set.
                                if (act instanceof AddEquipActivity || act instanceof AddEquipNextActivity || act instanceof SearchBluetoothActivity || act instanceof ConnectWifiActivity) {
                                    act.finish();
                                }
                            }
                            EventBus.getDefault().post(new EventMessageValue(1));
                            // A caller that started this screen for a result gets the trimmed name
                            // under "name".
                            setResult(RESULT_OK,new Intent().putExtra("name",edEquipName.getText().toString().trim()));
                            finish();
                        }
                    }, new SimpleNetCallback() {
                        @Override
                        public void onRequestFail(HttpException e) {
                            super.onRequestFail(e);
                            closeLoading();
                            // The text comes from the HttpException, and the screen stays open so
                            // the user can try again.
                            showToast(e.getErrMsg());
                        }
                    });
                }
                break;
        }
    }
}
