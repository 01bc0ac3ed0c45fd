/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.receiver.listener;

public abstract class BluetoothBondListener {
    /** bondState: BluetoothDevice.BOND_NONE, BOND_BONDING or BOND_BONDED. */
    public abstract void onBondStateChanged(String mac, int bondState);
}
