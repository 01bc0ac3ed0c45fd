/*
 * Shows one aroma device's light, xiangxun and fuyang switches and lets the user toggle each of
 * them. Every resume fetches the device detail and copies light, negativeStatus, sprayGrade and
 * aromStatus into fields, then redraws the switch images, the ring colour (fillLight) and the
 * status text (fillText). A tap on a switch layout blocks that layout for half a second and sends
 * the whole state with one value flipped. The fields and views change only when the server accepts
 * the change. The title's right text opens a detail screen with request code 111, and an OK result
 * replaces the name that later modify calls send.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.value.AromaValue;
import com.fenlenex.hxt.widget.CircleProgressView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AromaEquipSettingActivity extends BaseActivity {
    @BindView(R.id.img_top_xiangxun)
    ImageView xiangxunTopImg;
    @BindView(R.id.img_top_fuyang)
    ImageView fuyangTopImg;
    @BindView(R.id.tv_text)
    TextView textTv;
    @BindView(R.id.img_light_switch)
    ImageView lightSwitchImg;
    @BindView(R.id.img_xiangxun_switch)
    ImageView xiangxuSwitchImg;
    @BindView(R.id.img_fuyang_switch)
    ImageView fuyangSwitchImg;
    @BindView(R.id.progress)
    CircleProgressView progressView;

    /**
     * Zero means the light is off, and 100 starts colour cycling. Any other value is used directly
     * as an index into colorArr.
     */
    private int light;
    /**
     * Read from the detail and sent back unchanged by every modify call, because this screen has
     * no control for it.
     */
    private int sprayGrade;
    /**
     * One means on. The toggle flips between 0 and 1, and any other value counts as off.
     */
    private int xiangxun;
    private int fuyang;
    /**
     * Kept only so it can be handed to the detail screen opened from the title bar.
     */
    private AromaValue aromaValue;
    /**
     * Index 0 is what a light value of 0 shows. Cycling uses only indices 1 to 6.
     */
    private String[] colorArr = new String[]{"#ffffff", "#FF4F31", "#55B3A9", "#3493C9", "#E0E0E0", "#FFC849", "#71C583", "#B86EC7"};
    /**
     * Counts the ticks of the cycling thread. fillLight resets it before each new run.
     */
    int position = 0;
    /** True while the colour-cycling thread runs, so that only one runs at a time. */
    private volatile boolean cycling;
    /**
     * Both come from the launching intent. The name is sent with every modify request.
     */
    private String deviceId;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aroma_equip_setting;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitleRightText("设置");
        setTitleText("香薰机");
        deviceId = getIntent().getStringExtra("device_id");
        name = getIntent().getStringExtra("device_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen also refreshes after returning from the detail
        // screen.
        mNetBuilder.request(ApiManager.getInstance().aromaDetail(deviceId), new Consumer<AromaValue>() {
            @Override
            public void accept(AromaValue aromaValue) throws Exception {
                AromaEquipSettingActivity.this.aromaValue = aromaValue;
                light = aromaValue.getLight();
                fuyang = aromaValue.getNegativeStatus();
                sprayGrade = aromaValue.getSprayGrade();
                xiangxun = aromaValue.getAromStatus();
                // The top icon and the switch icon for each feature always show the same state.
                xiangxunTopImg.setSelected(aromaValue.getAromStatus() == 1);
                xiangxuSwitchImg.setSelected(aromaValue.getAromStatus() == 1);
                fuyangSwitchImg.setSelected(aromaValue.getNegativeStatus() == 1);
                fuyangTopImg.setSelected(aromaValue.getNegativeStatus() == 1);
                lightSwitchImg.setSelected(aromaValue.getLight() != 0);
                fillLight();
                fillText();
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
                super.onRequestFail(e);
                AromaEquipSettingActivity.this.showToast(e.getErrMsg());
                // The screen has no data to work with, so it closes after reporting the error.
                finish();
            }
        });
    }

    private void fillLight() {
        // An off light (0) also takes this branch and paints colorArr[0].
        if (light != 100) {
            progressView.setCircleStartColor(Color.parseColor(colorArr[light]));
        } else if (!cycling) {
            // A light value of 100 cycles through the colours once per second
            position = 0;
            // The loop reads the light field on each pass, so setting light to anything but 100
            // stops it within about a second. A call while it runs starts no other thread.
            cycling = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // isFinish also stops the loop, so the thread ends soon after the screen
                    // closes.
                    while (light == 100 && !isFinish()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // position % 6 + 1 walks the colours 1 to 6 and then wraps. For
                                // example, position 0 gives 1, 5 gives 6 and 6 gives 1 again.
                                progressView.setCircleStartColor(Color.parseColor(colorArr[position % 6 + 1]));
                            }
                        });
                        position++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clearing the flag lets a later switch back to 100 start a fresh thread.
                    cycling = false;
                }
            }).start();
        }
    }

    private void fillText() {
        StringBuffer buffer = new StringBuffer();
        // Counts how many of the three features are on. Only counts of 1 or 2 use the built list.
        int openNum = 0;

        if (light != 0) {
            openNum++;
            buffer.append("灯光\n");
        }
        if (xiangxun == 1) {
            openNum++;
            buffer.append("香薰\n");
        }
        if (fuyang == 1) {
            openNum++;
            buffer.append("负氧\n");
        }
        // All three on and none on each get a fixed label. Otherwise the label names each feature
        // that is on, one per line, then the suffix. For example, light and xiangxun on give two
        // name lines and then the suffix.
        if (openNum == 3) {
            textTv.setText("全部开启");
        } else if (openNum == 0) {
            textTv.setText("未开启");
        } else {
            textTv.setText(buffer.append("已开启"));
        }
        // Selected whenever at least one feature is on.
        textTv.setSelected(openNum != 0);
    }

    @OnClick({R.id.layout_light_switch, R.id.layout_xiangxun_switch, R.id.layout_fuyang_switch})
    public void onClick(View view) {
        // Each case flips one value and passes the other two through unchanged, so the request
        // always carries the full state.
        switch (view.getId()) {
            case R.id.layout_light_switch:
                setButton(view);
                // The light switch toggles between 0 and 100. Turning the light on always asks for
                // the cycling mode, and turning it off always sends 0.
                modify(light == 0 ? 100 : 0, fuyang, xiangxun);
                break;
            case R.id.layout_xiangxun_switch:
                setButton(view);
                modify(light, fuyang, xiangxun == 1 ? 0 : 1);
                break;
            case R.id.layout_fuyang_switch:
                setButton(view);
                modify(light, fuyang == 1 ? 0 : 1, xiangxun);
                break;
        }
    }

    /**
     * Makes the tapped layout unclickable for 500 ms and re-enables it on the UI thread, so a
     * burst of taps sends only one request.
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

    /**
     * Builds deviceId and name at the top level, with the four device values nested under arom.
     * Fields are written only in the success consumer, so a failed request leaves the screen
     * showing the old state.
     */
    private void modify(final int newLight, final int newFuyang, final int newXiangxun) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("name", name);
        Map<String, Object> aroma = new HashMap<>();
        aroma.put("negativeStatus", newFuyang);
        aroma.put("aromStatus", newXiangxun);
        aroma.put("light", newLight);
        // Sends the value read at the last resume.
        aroma.put("sprayGrade", sprayGrade);
        params.put("arom", aroma);
        mNetBuilder.request(ApiManager.getInstance().modifyDevice(params), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AromaEquipSettingActivity.this.light = newLight;
                AromaEquipSettingActivity.this.fuyang = newFuyang;
                AromaEquipSettingActivity.this.xiangxun = newXiangxun;
                xiangxunTopImg.setSelected(AromaEquipSettingActivity.this.xiangxun == 1);
                xiangxuSwitchImg.setSelected(AromaEquipSettingActivity.this.xiangxun == 1);
                fuyangSwitchImg.setSelected(AromaEquipSettingActivity.this.fuyang == 1);
                fuyangTopImg.setSelected(AromaEquipSettingActivity.this.fuyang == 1);
                lightSwitchImg.setSelected(AromaEquipSettingActivity.this.light != 0);
                // Runs after light is updated, so a change to 100 starts cycling and any other
                // value makes a running loop exit.
                fillLight();
                fillText();
            }
        }, new SimpleNetCallback());
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // The request code 111 here is the one onActivityResult checks.
        startActivityForResult(new Intent(mContext, AromaEquipDetailActivity.class).putExtra("device_id", deviceId).putExtra("device_name", name).putExtra("aroma", aromaValue), 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename on the settings screen comes back here, so later toggles keep the new name.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
        }
    }
}
