/*
 * Shows and controls one aroma device: it loads the device's light colour, negative-ion and aroma
 * states from the server, shows them in a colour grid, an image and three switches, and sends
 * every change back through saveData. initialize reads the device id and name from the launching
 * Intent, builds an eight-cell grid and then calls getAromaDetail. Only after that request
 * succeeds does initSwitch attach the switch listeners, so setting the switches from server data
 * sends nothing back. The fields light, fuyang, xiangxun and sprayGrade hold the last values the
 * server accepted and are reused as the unchanged parts of every save. The title's right text
 * deletes the device, and the name row opens a rename screen whose result updates the shown name.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.LightAdapter;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.utils.GridSpacingItemDecoration;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.AromaValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AromaEquipDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_light)
    ImageView lightImg;
    @BindView(R.id.switch_fuyang)
    SwitchButton fuyangSB;
    @BindView(R.id.switch_light)
    SwitchButton lightSB;
    @BindView(R.id.switch_penwu)
    SwitchButton xiangxunSB;
    @BindView(R.id.tv_name)
    TextView nameTv;
    private LightAdapter lightAdapter;
    /**
     * Server id of the device, read from the "device_id" extra and sent with every detail, modify
     * and delete request.
     */
    private String deviceId;
    /**
     * Current display name, sent with each save and replaced when the rename screen returns a new
     * one.
     */
    private String name;
    /**
     * Light code last accepted by the server: 0 means off, 100 pairs with grid cell 0, and codes 1
     * to 7 map to cells through the tables in initialize and getAromaDetail.
     */
    private int light;
    private int xiangxun;//寻香 1：开，0：关
    private int fuyang;//负氧离子 1：开，0：关
    /**
     * One entry per grid cell; each value equals its index and picks the image img_light_<value>.
     */
    private int[] intArr = {0, 1, 2, 3, 4, 5, 6, 7};
    List<Integer> integerList = new ArrayList<>();
    /**
     * Spray level read from the server; no control here changes it, so every save passes it back
     * unchanged.
     */
    private int sprayGrade;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aroma_equip_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();

        deviceId = getIntent().getStringExtra("device_id");
        name = getIntent().getStringExtra("device_name");
        setTitleText(name);
        nameTv.setText(name);
        // Fills the adapter's list with the eight cell values 0 to 7.
        for (int i = 0; i < intArr.length; i++) {
            integerList.add(intArr[i]);
        }
        // Four columns over eight cells gives two rows; the spacing decoration uses the same span
        // count and 20 dp converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Util.dip2px(this, 20), false));
        setTitleRightText("删除设备");

        lightAdapter = new LightAdapter(integerList);
        lightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // Translates the tapped cell into the light code sent to the server, e.g. cell 1
                // sends 4 and cell 0 sends 100. This table is the inverse of the one in
                // getAromaDetail, so a saved code shows the same cell image when the screen is
                // reloaded.
                final int lightType;
                switch (position) {
                    case 1:
                        lightType = 4;
                        break;
                    case 7:
                        lightType = 6;
                        break;
                    case 2:
                        lightType = 5;
                        break;
                    case 4:
                        lightType = 7;
                        break;
                    case 6:
                        lightType = 2;
                        break;
                    case 3:
                        lightType = 1;
                        break;
                    case 0:
                        lightType = 100;
                        break;
                    case 5:
                        lightType = 3;
                        break;
                    default:
                        lightType = 0;
                        break;
                }
                // The image follows the tapped cell at once, before the server answers.
                lightImg.setImageResource(getResources().getIdentifier("img_light_" + integerList.get(position), "mipmap", getPackageName()));
                // With the light already on, the new colour is saved directly. With it off, the
                // code is stored first so that the lightSB listener, fired by setChecked(true),
                // saves this colour instead of the old code. If the detail request has not
                // finished yet, no listener is attached and nothing is saved.
                if (lightSB.isChecked())
                    saveData(lightType, fuyang, xiangxun, sprayGrade);
                else {
                    light = lightType;
                    lightSB.setChecked(true);
                }
            }
        });
        recyclerView.setAdapter(lightAdapter);
        getAromaDetail();

    }

    private void getAromaDetail() {
        // Fetches the device state; on success copies it into the fields and the UI, on failure
        // shows the server message and closes the screen, since there is no state to show.
        mNetBuilder.request(ApiManager.getInstance().aromaDetail(deviceId), new Consumer<AromaValue>() {
            @Override
            public void accept(AromaValue aromaValue) throws Exception {
                int lightType = 0;
                light = aromaValue.getLight();
                fuyang = aromaValue.getNegativeStatus();
                sprayGrade=aromaValue.getSprayGrade();
                xiangxun = aromaValue.getAromStatus();

                // Code 100 shows the image of grid cell 0.
                if (light == 100)
                    lightImg.setImageResource(R.mipmap.img_light_0);
                else {
                    // map the device light value to its image index
                    switch (light) {
                        // Example: code 4 gives index 1, the cell that sends 4. Code 0 (off) and
                        // any unlisted code leave lightType at 0, so the cell 0 image is shown.
                        case 4:
                            lightType = 1;
                            break;
                        case 7:
                            lightType = 4;
                            break;
                        case 2:
                            lightType = 6;
                            break;
                        case 5:
                            lightType = 2;
                            break;
                        case 1:
                            lightType = 3;
                            break;
                        case 3:
                            lightType = 5;
                            break;
                        case 6:
                            lightType = 7;
                            break;
                    }
                    lightImg.setImageResource(getResources().getIdentifier("img_light_" + lightType, "mipmap", getPackageName()));
                }

                xiangxun = aromaValue.getAromStatus();
                fuyang = aromaValue.getNegativeStatus();
                // The switches are set before initSwitch attaches listeners, so these calls do not
                // send saves.
                fuyangSB.setChecked(fuyang == 1);
                xiangxunSB.setChecked(xiangxun == 1);
                // Any non-zero light code, including 100, counts as on.
                lightSB.setChecked(light != 0);
                initSwitch();
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
                super.onRequestFail(e);
                showToast(e.getErrMsg());
                finish();
            }
        });
    }

    private void initSwitch() {
        lightSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on reuses the last accepted colour code; switching off sends 0. The
                // field itself changes only when saveData succeeds.
                int light = isChecked ? AromaEquipDetailActivity.this.light : 0;
                // When no colour has been set (code 0), turning on falls back to code 100 and the
                // cell 0 image.
                if (isChecked && AromaEquipDetailActivity.this.light == 0) {
                    light = 100;
                    lightImg.setImageResource(R.mipmap.img_light_0);
                }

                saveData(light, fuyang, xiangxun, sprayGrade);
                // Each toggle blocks further taps on that switch for half a second, limiting how
                // fast saves are sent.
                setButton(buttonView);
            }
        });

        fuyangSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the toggled value changes; the other values are the last accepted ones from
                // the fields.
                saveData(light, isChecked ? 1 : 0, xiangxun, sprayGrade);
                setButton(buttonView);
            }
        });

        xiangxunSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveData(light, fuyang, isChecked ? 1 : 0, sprayGrade);
                setButton(buttonView);
            }
        });
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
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
                        // Runs only after the user confirms. On success it notifies EventBus
                        // subscribers with code 1, opens MainActivity and closes this screen; on
                        // failure it only shows the server message.
                        mNetBuilder.request(ApiManager.getInstance().deleteDevice(deviceId), new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ToastUtils.toastText("删除成功");
                                EventBus.getDefault().post(new EventMessageValue(1));
                                startActivity(new Intent(mContext,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException e) {
                                super.onRequestFail(e);
                                ToastUtils.toastText(e.getErrMsg());
                            }
                        });
                    }
                }).build();
        materialDialog.show();
    }

    @OnClick({R.id.layout_time, R.id.tv_save, R.id.layout_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_time:
                // Opens a picker whose six-flag type array enables only the hour and minute
                // columns.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                    }
                })
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .build()
                        .show();

                break;
            case R.id.layout_name:
                // Request code 111 and type 3 open the rename screen; onActivityResult matches 111
                // to read the new name.
                startActivityForResult(new Intent(mContext, AddEquipResultActivity.class).putExtra("deviceId", deviceId).putExtra("name", name).putExtra("type", 3), 111);
                break;

            case R.id.tv_save:
                MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                        .content(deviceId)
                        .positiveText("确定")
                        .positiveColor(getResources().getColor(R.color.color48be7f))
                        .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                        .negativeText("取消")
                        .content("是否确定保存该设备信息?")
                        .cancelable(true)
                        .autoDismiss(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                showLoading();
                                saveData(light, fuyang, xiangxun, sprayGrade);
                            }
                        }).build();
                materialDialog.show();

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled rename leaves the name unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
            nameTv.setText(name);
            // The diffuser screen that opened this one sends the new name with its own saves.
            setResult(RESULT_OK, data);
        }
    }


    /**
     * Sends the whole device state as a nested map: deviceId and name at the top level, and under
     * "arom" the negative-ion, aroma, light and spray values. Every call carries all four values,
     * so each save is a complete record.
     */
    private void saveData(final int lightType, final int fuyang, final int xiangxun, final int sprayGrade) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("name", name);
        Map aromMap = new HashMap();
        aromMap.put("negativeStatus", fuyang);
        aromMap.put("aromStatus", xiangxun);
        aromMap.put("light", lightType);
        aromMap.put("sprayGrade", sprayGrade);
        map.put("arom", aromMap);
        // The fields are updated only when the server accepts the change, so they keep the last
        // confirmed state that the next save builds on. A failure closes the loader and shows the
        // server message.
        mNetBuilder.request(ApiManager.getInstance().modifyDevice(map), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                closeLoading();
                light = lightType;
                AromaEquipDetailActivity.this.fuyang = fuyang;
                AromaEquipDetailActivity.this.xiangxun = xiangxun;
                AromaEquipDetailActivity.this.sprayGrade=sprayGrade;
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
                super.onRequestFail(e);
                closeLoading();
                ToastUtils.toastText(e.getErrMsg());
            }
        });
    }

    /**
     * Disables clicks on the view. A background thread then waits 500 ms and re-enables it through
     * runOnUiThread, because views may only be touched on the UI thread.
     */
    private void setButton(final View view) {
        view.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                });
            }
        }).start();
    }
}
