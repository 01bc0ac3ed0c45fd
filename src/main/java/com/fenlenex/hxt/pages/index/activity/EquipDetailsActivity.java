/*
 * Shows one device's details and lets the user edit two labels or delete the device. ARouter
 * injection fills respEquip before initialize reads its name. Both edit icons open the same sheet
 * dialog; editType records which icon was tapped, so the confirm callback knows which TextView
 * gets the text. The dialog field is cleared on close, so a later tap can open a new dialog.
 * Delete posts a RespFlushData event and finishes every open EquipDetailsActivity. Edits change
 * only the text on screen; no request is sent.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlenex.hxt.AppConfig;
import com.fenlenex.hxt.AppConstants;
import com.fenlenex.hxt.MyApplication;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.components.UISheetDialog;
import com.fenlenex.hxt.data.Resp.index.RespFlushData;
import com.fenlenex.hxt.pages.callbacks.OnItemViewClickMixEvent;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.EquipValue;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/index/EquipDetailsActivity")
public class EquipDetailsActivity extends BaseActivity {

    /**
     * Filled from the "respEquip" extra. initialize dereferences it, so the screen needs that
     * extra and a SerializationService.
     */
    @Autowired
    public EquipValue respEquip;
    @BindView(R.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R.id.img_edit_equip_name)
    ImageView imgEditEquipName;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.img_edit_wifi_name)
    ImageView imgEditWifiName;
    @BindView(R.id.btn_delete)
    TextView btnDelete;

    /**
     * 1 means the device-name label and any other value the wifi label. It is set before the
     * dialog opens and read in the confirm callback.
     */
    private int editType;
    /**
     * Non-null while a dialog is open; the click handler opens a new dialog only when this is
     * null.
     */
    UISheetDialog editEquipInfoDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_details;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitleText("设备信息");

        tvEquipName.setText(respEquip.getName());
    }

    @OnClick({R.id.img_edit_equip_name, R.id.img_edit_wifi_name, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_edit_equip_name:
                editType = 1;
                // editType is set even when a dialog is already open, so the last icon tapped
                // decides which label the confirm updates.
                if (editEquipInfoDialog == null) {
                    showEditDialog();
                }
                break;
            case R.id.img_edit_wifi_name:
                editType = 2;
                if (editEquipInfoDialog == null) {
                    showEditDialog();
                }
                break;
            case R.id.btn_delete:
                // Code 1 with the device as payload; subscribers of this event handle the removal,
                // not this screen.
                EventBus.getDefault().post(new RespFlushData(1, respEquip));
                ToastUtils.toastText("删除成功！");
                // Finishes every EquipDetailsActivity in MyApplication's list, this one included.
                for (Activity act : MyApplication.getInstance().getList()) {
                    if (act instanceof EquipDetailsActivity) {
                        act.finish();
                    }
                }
                break;
        }
    }

    private void showEditDialog() {
        editEquipInfoDialog = new UISheetDialog(mContext, 1, AppConfig.EDIT_EQUIP_INFO);
        editEquipInfoDialog.builder();
        editEquipInfoDialog.show();
        editEquipInfoDialog.hidCancel();
        editEquipInfoDialog.hidTitle();
        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // callback, which also resets the field.
        editEquipInfoDialog.setCancelable(false);
        editEquipInfoDialog.setCanceledOnTouchOutside(false);
        editEquipInfoDialog.setOnItemViewClickMixEvent(new OnItemViewClickMixEvent() {
            @Override
            public void clickEvent(int action, int type, Object object) {
                // ACTION_CANCEL closes the dialog without change, and ACTION_CONFIRM carries the
                // entered text as a String.
                switch (action) {
                    case AppConstants.ACTION_CANCEL:
                        editEquipInfoDialog.dismiss();
                        editEquipInfoDialog = null;
                        break;
                    case AppConstants.ACTION_CONFIRM:
                        String text = (String) object;
                        // Any editType other than 1 updates the wifi label.
                        if (editType == 1) {
                            tvEquipName.setText(text);
                        } else {
                            tvWifiName.setText(text);
                        }
                        editEquipInfoDialog.dismiss();
                        editEquipInfoDialog = null;
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
