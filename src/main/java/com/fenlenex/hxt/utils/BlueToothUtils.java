package com.fenlenex.hxt.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

/** The phone's Bluetooth: whether it has one, whether it is on, asking to switch it on, device names. */
public class BlueToothUtils {
    private final Context context;

    private BlueToothUtils(Context context) {
        this.context = context;
    }

    public static BlueToothUtils getInstance(Context context) {
        return new BlueToothUtils(context);
    }

    /** Whether the phone has Bluetooth at all. */
    public boolean checkBlueToothEnable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Whether Bluetooth is switched on. */
    public boolean bluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user, through the system's dialog, to switch Bluetooth on. */
    public void onBlueTooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The device's advertised name, or null when it has none. */
    public String getBluetoothName(BluetoothDevice device) {
        return device.getName();
    }
}
