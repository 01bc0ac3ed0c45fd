package com.fenlenex.hxt.value;

import java.io.Serializable;

/** A device found by a Bluetooth search: its name, the id derived from its MAC, and the MAC; selectable in the list. */
public class BluetoothValue implements Serializable {
    private final String name;
    private final String deviceId;
    private final String mac;
    private boolean select;

    public BluetoothValue(String name, String deviceId, String mac) {
        this.name = name;
        this.deviceId = deviceId;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
