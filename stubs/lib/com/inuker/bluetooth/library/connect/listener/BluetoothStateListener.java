/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
