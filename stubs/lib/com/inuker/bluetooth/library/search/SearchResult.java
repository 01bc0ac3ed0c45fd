/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/** One device seen by a search. */
public class SearchResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** The device's name, or "NULL" when it advertises none (never null). */
    public String getName() {
        String name = device.getName();
        return name == null || name.isEmpty() ? "NULL" : name;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
