/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
