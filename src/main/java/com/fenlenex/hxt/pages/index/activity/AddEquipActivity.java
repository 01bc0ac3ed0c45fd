/*
 * Starts the add-device flow. The confirm button passes three checks in order before it opens
 * SearchBluetoothActivity: BlueToothUtils.checkBlueToothEnable, then bluetoothEnable, then the
 * fine-location permission through EasyPermissions. When the permission is missing, request code
 * 100 is sent, and its result comes back through onRequestPermissionsResult. That method hands it
 * to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on this activity.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.SearchBluetoothActivity;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.utils.BlueToothUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/index/AddEquipActivity")
public class AddEquipActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitleText("添加设备");
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // A false result ends the click with a toast, and neither the Bluetooth state nor
                // the permission is checked.
                if (!BlueToothUtils.getInstance(this).checkBlueToothEnable()) {
                    showToast("该设备不支持蓝牙");
                } else {
                    if (!BlueToothUtils.getInstance(AddEquipActivity.this).bluetoothEnable()) {
                        // The positive button only calls onBlueTooth and does not go on to the
                        // search screen, so the user has to tap confirm again afterwards.
                        new MaterialDialog.Builder(AddEquipActivity.this)
                                .content("蓝牙未打开，是否现在打开")
                                .positiveText("确定")
                                .negativeText("取消")
                                .cancelable(true)
                                .autoDismiss(true)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        BlueToothUtils.getInstance(AddEquipActivity.this).onBlueTooth();
                                    }
                                })
                                .build()
                                .show();
                    } else {

                        // If the permission is already held, the search screen opens at once;
                        // otherwise it opens later from onPermissionsGranted.
                        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            EasyPermissions.requestPermissions(this, "为了更好使用软件,我们需要您的位置权限", 100, Manifest.permission.ACCESS_FINE_LOCATION);
                        }else{
                            startActivity(new Intent(mContext, SearchBluetoothActivity.class));
                        }
                    }
                }
                break;
        }
    }

    private void getEquipList() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the same screen as the direct path. requestCode is not checked, since 100 is the
        // only request made here.
        startActivity(new Intent(mContext, SearchBluetoothActivity.class));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("权限被拒绝，无法使用该功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this call EasyPermissions never sees the raw result, and neither callback above
        // would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
