/*
 * Shows and edits one device's settings: a range picked on a two-thumb seek bar, an optional
 * linked plant, a reminder on/off flag and the device name. initialize reads the device id from
 * the launching Intent, loads the stored settings from the server and fills the views. After that,
 * the fields minProgress, maxProgress, isOpen and plantValue hold the working copy that the slider
 * listener, the switch and the plant picker change. Save posts that working copy in one request
 * and closes the screen, while delete asks for confirmation and then starts MainActivity. The name
 * and plant pickers report back through onActivityResult under request codes 111 and 222.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.fenlenex.hxt.value.EventMessageValue;
import com.fenlenex.hxt.value.HumEquipDetailValue;
import com.fenlenex.hxt.value.PlantValue;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HumEquipSettingActivity extends BaseActivity {
    private String  deviceId;
    /**
     * Lower and upper ends of the range that Save sends. They start at 20 and 70, so a request has
     * values even before the server reply arrives, and the seek bar listener overwrites them with
     * whole numbers.
     */
    private int     minProgress = 20;
    private int     maxProgress = 70;
    private String  deviceName;
    /**
     * Reminder flag: 1 means on and any other value is shown as off. It is filled from the
     * server's remind status, flipped by the switch image and sent as "status" on save.
     */
    private int     isOpen;
    /**
     * Plant linked to the device. It stays null until the server returns one or the user picks
     * one, and while it is null Save leaves "plantId" out of the request.
     */
    private PlantValue  plantValue;
    @BindView(R.id.tv_equip_name)
    TextView        equipNameTv;
    @BindView(R.id.tv_hum)
    TextView        humTv;
    @BindView(R.id.tv_plant_name)
    TextView        plantNameTv;
    @BindView(R.id.seekBar)
    RangeSeekBar    seekBar;
    @BindView(R.id.img_push)
    ImageView       pushImg;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("设备信息");
        // deviceId is the key for loading, saving and deleting, and it is also passed on to the
        // name screen.
        deviceId = getIntent().getStringExtra("device_id");
        deviceName = getIntent().getStringExtra("device_name");
        equipNameTv.setText(deviceName);
        //设置进度条范围
        seekBar.setProgress(minProgress, maxProgress);
        //设置进度条格式
        seekBar.setIndicatorTextDecimalFormat("0");
        // The listener keeps minProgress and maxProgress in step with the thumbs, so the values
        // sent on Save follow what the bar last reported.
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Formatting with pattern "0" rounds the float to a whole-number string before
                // parsing. For example, a thumb at 45.6 is stored as 46.
                DecimalFormat format = new DecimalFormat("0");
                minProgress = Integer.parseInt(format.format(min));
                maxProgress = Integer.parseInt(format.format(max));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // The loading indicator stays up until the detail reply or a failure. On failure the
        // screen closes, because there is nothing to edit.
        showLoading();
        mNetBuilder.request(ApiManager.getInstance().humEquipDetail(deviceId), new Consumer<HumEquipDetailValue>() {
            @Override
            public void accept(HumEquipDetailValue humEquipDetailValue) throws Exception {
                closeLoading();
                // The stored range is applied only when start is strictly below end. An equal or
                // inverted pair, such as 50 and 50, leaves the default 20 to 70 on the bar.
                if (humEquipDetailValue.getStart() < humEquipDetailValue.getEnd()) {
                    seekBar.setProgress(humEquipDetailValue.getStart(), humEquipDetailValue.getEnd());
                }
                // When no plant comes back, the plant name and suggested-range labels keep their
                // layout text and Save sends no plantId.
                plantValue = humEquipDetailValue.getPlant();
                if (plantValue != null) {
                    plantNameTv.setText(plantValue.getName());
                    humTv.setText("建议温度" + plantValue.getStart() + "%-" + plantValue.getEnd() + "%");
                }
                isOpen = humEquipDetailValue.getRemindStatus();
                // This uses the same icon choice as the switch handler, so the image always
                // matches isOpen.
                pushImg.setImageResource(isOpen == 1 ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException he) {
                super.onRequestFail(he);
                showToast(he.getErrMsg());
                closeLoading();
                finish();
            }
        });
    }

    /**
     * One handler serves all five clickable views and tells them apart by view id. The bindings
     * class routes every click here.
     */
    @OnClick({R.id.layout_equip_name, R.id.layout_plant_name, R.id.tv_save, R.id.tv_delete, R.id.img_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_push:
                // The flag toggles between 1 and 0, so any other value from the server, for
                // example 2, becomes 1 on the first tap.
                if (isOpen == 1) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }
                pushImg.setImageResource(isOpen == 1 ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
                break;
            case R.id.layout_equip_name:
                // With request code 111, onActivityResult reads the new name from the "name" extra
                // when that screen returns RESULT_OK.
                startActivityForResult(new Intent(mContext, AddEquipResultActivity.class).putExtra("deviceId", deviceId).putExtra("name", deviceName), 111);
                break;
            case R.id.layout_plant_name:
                // With request code 222, onActivityResult reads a PlantValue from the "plant"
                // extra.
                startActivityForResult(new Intent(mContext, PlantSelectActivity.class), 222);
                break;
            case R.id.tv_delete:
                // The dialog dismisses itself on either button. Only the positive button sends the
                // delete request.
                MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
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
                                mNetBuilder.request(ApiManager.getInstance().deleteDevice(deviceId), new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // After a successful delete, an EventMessageValue with
                                        // code 1 goes to the default EventBus for its subscribers
                                        // before MainActivity starts and this screen finishes.
                                        EventBus.getDefault().post(new EventMessageValue(1));
                                        ToastUtils.toastText("删除成功");
                                        startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                    }
                                }, new SimpleNetCallback() {
                                    @Override
                                    public void onRequestFail(HttpException e) {
                                        super.onRequestFail(e);
                                        // On a failed delete the screen stays open and only a
                                        // toast shows the server's message.
                                        ToastUtils.toastText(e.getErrMsg());
                                    }
                                });
                            }
                        })
                        .build();
                materialDialog.show();
                break;
            case R.id.tv_save:
                // The request body is built from the working fields at tap time: deviceId, both
                // slider ends, plantId if a plant is set, status from isOpen, and interval fixed
                // at 600.
                Map<String, Object> map = new HashMap<>();
                map.put("deviceId", deviceId);
                map.put("start", minProgress);
                map.put("end", maxProgress);
                if (plantValue != null) {
                    map.put("plantId", plantValue.getId());
                }
                map.put("status", isOpen);
                map.put("interval", 10*60);
                // On success the screen closes. On failure it stays open with the error toast, so
                // the user can try again.
                showLoading();
                mNetBuilder.request(ApiManager.getInstance().humEquipSet(map), new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        closeLoading();
                        showToast("保存成功");
                        finish();
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        super.onRequestFail(e);
                        closeLoading();
                        showToast(e.getErrMsg());
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so the current values stay in
        // place.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            deviceName = data.getStringExtra("name");
            equipNameTv.setText(deviceName);
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            plantValue = (PlantValue) data.getSerializableExtra("plant");
            plantNameTv.setText(plantValue.getName());
            humTv.setText("建议温度" + plantValue.getStart() + "%-" + plantValue.getEnd() + "%");
            // Picking a plant also moves the slider thumbs to that plant's start and end.
            seekBar.setProgress(plantValue.getStart(), plantValue.getEnd());
        }
    }

    /**
     * Returns the layout resource id that BaseActivity asks for.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hum_equip_setting;
    }
}
