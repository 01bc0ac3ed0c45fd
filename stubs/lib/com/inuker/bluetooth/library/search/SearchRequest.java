/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

/** A search: classic and BLE scans of given lengths, run one after another in the order added. */
public class SearchRequest {
    final List<Task> tasks;

    private SearchRequest(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() { return tasks; }

    public static class Task {
        public final boolean ble;
        public final int millis;

        Task(boolean ble, int millis) {
            this.ble = ble;
            this.millis = millis;
        }
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();

        public Builder searchBluetoothClassicDevice(int millis, int times) { return add(false, millis, times); }
        public Builder searchBluetoothLeDevice(int millis, int times) { return add(true, millis, times); }
        public Builder searchBluetoothLeDevice(int millis) { return add(true, millis, 1); }

        private Builder add(boolean ble, int millis, int times) {
            for (int i = 0; i < times; i++) tasks.add(new Task(ble, millis));
            return this;
        }

        public SearchRequest build() { return new SearchRequest(new ArrayList<>(tasks)); }
    }
}
