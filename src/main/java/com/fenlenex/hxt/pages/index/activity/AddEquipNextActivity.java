/*
 * Shows a four-step progress screen driven by a timer, not by device events. The field step is
 * shared: initialize posts message 0, then a background thread sleeps two seconds, increments step
 * and posts it, until step passes 4. The Handler turns each message number into a UI change: it
 * marks the previous icon done, stops its spin and starts the shared rotation on the next icon.
 * Message 4 finishes the last icon and enables the confirm button, which routes to the result
 * screen, so the button turns on about 8 seconds after start.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;

@Route(path = "/index/AddEquipNextActivity")
public class AddEquipNextActivity extends BaseActivity {

    @BindView(R.id.img_equip)
    ImageView imgEquip;
    @BindView(R.id.layout_desp)
    LinearLayout layoutDesp;
    @BindView(R.id.img_connect_equip_status)
    ImageView imgConnectEquipStatus;
    @BindView(R.id.img_trans_status)
    ImageView imgTransStatus;
    @BindView(R.id.img_connect_net_status)
    ImageView imgConnectNetStatus;
    @BindView(R.id.img_init_status)
    ImageView imgInitStatus;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Written by the background thread and read by initialize for the first message; it runs from
     * 0 to 5, and the thread stops on 5 without posting it.
     */
    private int step;

    private static final int REFRESH_UI = 0x01;

    /**
     * One Animation instance is shared by all four icons; each case clears the previous icon
     * before starting the next, so one spins at a time.
     */
    private Animation rotateAnimation;
    /**
     * Built with the no-argument constructor while the activity is created, so handleMessage runs
     * on that thread's looper even though messages come from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                // Message 0 only starts the first icon spinning; nothing is marked done yet.
                case 0:

                    imgConnectEquipStatus.startAnimation(rotateAnimation);
                    break;
                case 1:
                    imgConnectEquipStatus.setImageResource(R.mipmap.icon_ok_blue);
                    imgConnectEquipStatus.clearAnimation();
                    imgTransStatus.startAnimation(rotateAnimation);
                    break;
                case 2:
                    imgTransStatus.setImageResource(R.mipmap.icon_ok_blue);
                    imgTransStatus.clearAnimation();
                    imgConnectNetStatus.startAnimation(rotateAnimation);
                    break;
                case 3:
                    imgConnectNetStatus.setImageResource(R.mipmap.icon_ok_blue);
                    imgConnectNetStatus.clearAnimation();
                    imgInitStatus.startAnimation(rotateAnimation);
                    break;
                // Last step: with every icon done, the button is both selected and enabled so it
                // can be clicked.
                case 4:
                    imgInitStatus.setImageResource(R.mipmap.icon_ok_blue);
                    imgInitStatus.clearAnimation();
                    btnConfirm.setSelected(true);
                    btnConfirm.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_next;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("添加设备");
        // Kept disabled until message 4, so the user cannot move on before the steps finish.
        btnConfirm.setEnabled(false);
        // Must be loaded before the first message is handled, because case 0 starts this
        // animation.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // step is still 0 here, so the first icon starts spinning without the two-second wait.
        mHandler.sendEmptyMessage(step);
        // Advance one step every two seconds until all four steps are done
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    try {
                        Thread.sleep(2000);
                        step++;
                        // Trace: after the fifth sleep step is 5 and the loop ends, so messages 1
                        // to 4 go out at about 2, 4, 6 and 8 seconds.
                        if (step>4){
                            break;
                        }
                        mHandler.sendEmptyMessage(step);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // No extras are passed along this route.
                ARouter.getInstance()
                        .build("/index/AddEquipResultActivity")
                        .navigation();
                break;
        }
    }
}
