/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.model;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class BleGattService implements Serializable {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public UUID getUUID() { return uuid; }
    public List<BleGattCharacter> getCharacters() { return characters; }
}
