/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry).
 * Every call is handed on to android.bluetooth: searches to BluetoothAdapter discovery (classic)
 * and BluetoothLeScanner (BLE), connections, reads, writes and notifications/indications to
 * BluetoothGatt, Bluetooth on/off and bond changes to the system broadcasts. As in the library,
 * links belong to the process (every client sees the same link to a MAC), one GATT request runs
 * at a time per device, and every response arrives on the main thread.
 */
package com.inuker.bluetooth.library;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    /** Client Characteristic Configuration: the descriptor that switches notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int REQUEST_TIMEOUT = 10000;
    /** Request kinds, as the bits clearRequest takes (0 = every kind). */
    private static final int READ = 1, WRITE = 2, NOTIFY = 4;

    /** The process's links and link listeners by MAC; a new application starts with none. */
    private static Context registryOwner;
    private static final Map<String, Link> links = new HashMap<>();
    private static final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Object, BroadcastReceiver> receivers = new HashMap<>();
    private Search search;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
        if (registryOwner != this.context) {
            registryOwner = this.context;
            links.clear();
            statusListeners.clear();
        }
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static boolean bluetoothOn() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBleSupported() {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public int getBondState(String mac) {
        return adapter() == null ? BluetoothDevice.BOND_NONE : adapter().getRemoteDevice(mac).getBondState();
    }

    // ---- searching

    public void search(SearchRequest request, SearchResponse response) {
        main.post(() -> {
            if (search != null) search.finish(true);
            search = new Search(request.getTasks(), response);
            search.start();
        });
    }

    public void stopSearch() {
        main.post(() -> {
            if (search != null) search.finish(true);
        });
    }

    /** Runs the request's scans one after another, reporting every device seen. */
    private class Search {
        private final List<SearchRequest.Task> tasks;
        private final SearchResponse response;
        private final Runnable advance = this::runNext;
        private int next;
        private SearchRequest.Task current;
        private BluetoothLeScanner scanner;
        private ScanCallback scanCallback;
        private boolean done;
        private final BroadcastReceiver found = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) report(new SearchResult(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE), null));
            }
        };

        Search(List<SearchRequest.Task> tasks, SearchResponse response) {
            this.tasks = tasks;
            this.response = response;
        }

        void start() {
            if (!bluetoothOn()) {
                done = true;
                response.onSearchCanceled();
                return;
            }
            register(found, found, BluetoothDevice.ACTION_FOUND);
            response.onSearchStarted();
            runNext();
        }

        void report(SearchResult result) {
            if (!done) response.onDeviceFounded(result);
        }

        void runNext() {
            stopCurrent();
            if (next >= tasks.size() || !bluetoothOn()) {
                finish(false);
                return;
            }
            current = tasks.get(next++);
            if (current.ble) {
                scanner = adapter().getBluetoothLeScanner();
                if (scanner != null) {
                    scanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                            SearchResult found = new SearchResult(result.getDevice(), result.getRssi(), record);
                            main.post(() -> report(found));
                        }

                        @Override
                        public void onBatchScanResults(List<ScanResult> results) {
                            for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                        }
                    };
                    scanner.startScan(scanCallback);
                }
            } else {
                adapter().startDiscovery();
            }
            main.postDelayed(advance, current.millis);
        }

        private void stopCurrent() {
            if (current == null) return;
            if (!current.ble) {
                if (adapter() != null) adapter().cancelDiscovery();
            } else if (scanner != null && scanCallback != null && bluetoothOn()) {
                scanner.stopScan(scanCallback);
            }
            current = null;
            scanCallback = null;
        }

        void finish(boolean canceled) {
            if (done) return;
            done = true;
            main.removeCallbacks(advance);
            stopCurrent();
            unregister(found);
            if (canceled) response.onSearchCanceled();
            else response.onSearchStopped();
        }
    }

    // ---- listeners

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        register(listener, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }, BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        unregister(listener);
    }

    public void registerBluetoothBondListener(BluetoothBondListener listener) {
        register(listener, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    listener.onBondStateChanged(device.getAddress(), intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
                }
            }
        }, BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
        unregister(listener);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) statusListeners.put(mac, list = new ArrayList<>());
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    private void register(Object key, BroadcastReceiver receiver, String action) {
        receivers.put(key, receiver);
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }

    private void unregister(Object key) {
        BroadcastReceiver receiver = receivers.remove(key);
        if (receiver != null) context.unregisterReceiver(receiver);
    }

    // ---- connections and requests

    public void connect(String mac, BleConnectResponse response) {
        connect(mac, new BleConnectOptions.Builder().build(), response);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        main.post(() -> link(mac).connect(options, response));
    }

    /** Closes the device's link, and with it its indications. */
    public void disconnect(String mac) {
        main.post(() -> {
            Link link = links.get(mac);
            if (link != null) link.disconnect();
        });
    }

    /** Forgets the services found on the device, so the next connect discovers them again. */
    public void refreshCache(String mac) {
        main.post(() -> {
            Link link = links.get(mac);
            // Only this profile is dropped; the library also asks Android's BluetoothGatt to
            // refresh its own cache of the device's services, which this does not.
            if (link != null) link.profile = null;
        });
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        request(mac, new Request(READ, service, character, null, response));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        request(mac, new Request(WRITE, service, character, value, response));
    }

    /** Subscribes to indications of a characteristic; each one arrives at onNotify. */
    public void indicate(String mac, UUID service, UUID character, BleNotifyResponse response) {
        request(mac, new Request(NOTIFY, service, character, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, response));
    }

    /** Drops the device's requests that have not started yet; type is a mask of kinds, 0 for all. */
    public void clearRequest(String mac, int type) {
        main.post(() -> {
            Link link = links.get(mac);
            if (link == null) return;
            for (Iterator<Request> it = link.queue.iterator(); it.hasNext(); ) {
                if (type == 0 || (type & it.next().kind) != 0) it.remove();
            }
        });
    }

    private void request(String mac, Request request) {
        main.post(() -> link(mac).request(request));
    }

    private Link link(String mac) {
        Link link = links.get(mac);
        if (link == null) links.put(mac, link = new Link(mac, context));
        return link;
    }

    private static class Request {
        final int kind;
        final UUID service, character;
        final byte[] value;
        final Object response;

        Request(int kind, UUID service, UUID character, byte[] value, Object response) {
            this.kind = kind;
            this.service = service;
            this.character = character;
            this.value = value;
            this.response = response;
        }

        @SuppressWarnings("deprecation")
        boolean start(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            switch (kind) {
                case READ:
                    return gatt.readCharacteristic(c);
                case WRITE:
                    c.setValue(value);
                    return gatt.writeCharacteristic(c);
                default:
                    BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
                    return gatt.setCharacteristicNotification(c, true) && cccd != null
                            && cccd.setValue(value) && gatt.writeDescriptor(cccd);
            }
        }

        void answer(int code, byte[] data) {
            if (kind == READ) ((BleReadResponse) response).onResponse(code, data);
            else if (kind == WRITE) ((BleWriteResponse) response).onResponse(code);
            else ((BleNotifyResponse) response).onResponse(code);
        }
    }

    /** One device's GATT link; every method runs on the main thread. */
    private static class Link extends BluetoothGattCallback {
        private final String mac;
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<BleConnectResponse> waiting = new ArrayList<>();
        private final ArrayDeque<Request> queue = new ArrayDeque<>();
        private final Map<String, BleNotifyResponse> subscribed = new HashMap<>();
        private final Runnable connectTimeout = this::connectFailed;
        private final Runnable discoverTimeout = this::discoverFailed;
        private final Runnable requestTimeout = () -> finish(REQUEST_FAILED, null);
        private BluetoothGatt gatt;
        private boolean connected;
        private BleGattProfile profile;
        private BleConnectOptions options;
        private int connectTries, discoverTries;
        private Request running;

        Link(String mac, Context context) {
            this.mac = mac;
            this.context = context;
        }

        void connect(BleConnectOptions options, BleConnectResponse response) {
            if (connected && profile != null) {
                response.onResponse(REQUEST_SUCCESS, profile);
                return;
            }
            waiting.add(response);
            if (waiting.size() > 1) return;
            this.options = options;
            connectTries = 0;
            discoverTries = 0;
            if (connected) discover();
            else open();
        }

        void disconnect() {
            if (gatt != null) gatt.disconnect();
            boolean wasConnected = connected;
            close();
            if (wasConnected) announce(STATUS_DISCONNECTED);
            answerConnect(REQUEST_FAILED);
        }

        private void open() {
            if (!bluetoothOn()) {
                answerConnect(REQUEST_FAILED);
                return;
            }
            gatt = adapter().getRemoteDevice(mac).connectGatt(context, false, this);
            main.postDelayed(connectTimeout, options.getConnectTimeout());
        }

        private void discover() {
            main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            if (!gatt.discoverServices()) {
                main.removeCallbacks(discoverTimeout);
                discoverFailed();
            }
        }

        private void connectFailed() {
            close();
            if (connectTries++ < options.getConnectRetry()) open();
            else answerConnect(REQUEST_FAILED);
        }

        private void discoverFailed() {
            if (discoverTries++ < options.getServiceDiscoverRetry()) {
                discover();
                return;
            }
            disconnect();
        }

        private void answerConnect(int code) {
            List<BleConnectResponse> answered = new ArrayList<>(waiting);
            waiting.clear();
            for (BleConnectResponse response : answered) response.onResponse(code, code == REQUEST_SUCCESS ? profile : null);
        }

        private void close() {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            if (gatt != null) gatt.close();
            gatt = null;
            connected = false;
            profile = null;
            subscribed.clear();
            if (running != null) finish(REQUEST_FAILED, null);
            while (!queue.isEmpty()) queue.poll().answer(REQUEST_FAILED, null);
        }

        private void announce(int status) {
            List<BleConnectStatusListener> listeners = statusListeners.get(mac);
            if (listeners == null) return;
            for (BleConnectStatusListener listener : new ArrayList<>(listeners)) listener.onConnectStatusChanged(mac, status);
        }

        void request(Request request) {
            queue.add(request);
            next();
        }

        private void next() {
            while (running == null && !queue.isEmpty()) {
                Request request = queue.poll();
                BluetoothGattCharacteristic c = null;
                if (profile != null && gatt.getService(request.service) != null) {
                    c = gatt.getService(request.service).getCharacteristic(request.character);
                }
                if (c == null || !request.start(gatt, c)) {
                    request.answer(REQUEST_FAILED, null);
                    continue;
                }
                running = request;
                main.postDelayed(requestTimeout, REQUEST_TIMEOUT);
            }
        }

        private void finish(int code, byte[] data) {
            if (running == null) return;
            main.removeCallbacks(requestTimeout);
            Request done = running;
            running = null;
            if (done.kind == NOTIFY && code == REQUEST_SUCCESS) {
                subscribed.put(done.service + "/" + done.character, (BleNotifyResponse) done.response);
            }
            done.answer(code, data);
            if (gatt != null) next();
        }

        private void finish(int kind, int status, byte[] data) {
            if (running != null && running.kind == kind) finish(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, data);
        }

        // BluetoothGattCallback: called on a Binder thread (or the caller's), handed to the main thread.

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (g != gatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    main.removeCallbacks(connectTimeout);
                    connected = true;
                    announce(STATUS_CONNECTED);
                    if (!waiting.isEmpty()) discover();
                } else if (!connected) {
                    if (waiting.isEmpty()) close();
                    else connectFailed();
                } else {
                    close();
                    announce(STATUS_DISCONNECTED);
                    answerConnect(REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (g != gatt || waiting.isEmpty()) return;
                main.removeCallbacks(discoverTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    discoverFailed();
                    return;
                }
                List<BleGattService> services = new ArrayList<>();
                for (android.bluetooth.BluetoothGattService s : g.getServices()) {
                    List<BleGattCharacter> characters = new ArrayList<>();
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) characters.add(new BleGattCharacter(c.getUuid()));
                    services.add(new BleGattService(s.getUuid(), characters));
                }
                profile = new BleGattProfile(services);
                answerConnect(REQUEST_SUCCESS);
                next();
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            main.post(() -> finish(READ, status, value));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            main.post(() -> finish(READ, status, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> finish(WRITE, status, null));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> finish(NOTIFY, status, null));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            UUID service = c.getService().getUuid(), character = c.getUuid();
            main.post(() -> {
                BleNotifyResponse response = subscribed.get(service + "/" + character);
                if (response != null) response.onNotify(service, character, value);
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    }
}
