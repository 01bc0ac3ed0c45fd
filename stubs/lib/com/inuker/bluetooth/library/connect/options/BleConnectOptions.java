/* Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served by any reachable registry); see BluetoothClient. */
package com.inuker.bluetooth.library.connect.options;

/** How often and how long to try connecting and discovering services. */
public class BleConnectOptions {
    /**
     * A builder fills four fixed values, with retries defaulting to zero and both timeouts to
     * 30000 milliseconds.
     */
    private final int connectRetry, connectTimeout, serviceDiscoverRetry, serviceDiscoverTimeout;

    private BleConnectOptions(Builder b) {
        connectRetry = b.connectRetry;
        connectTimeout = b.connectTimeout;
        serviceDiscoverRetry = b.serviceDiscoverRetry;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    public int getConnectRetry() { return connectRetry; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getServiceDiscoverRetry() { return serviceDiscoverRetry; }
    public int getServiceDiscoverTimeout() { return serviceDiscoverTimeout; }

    public static class Builder {
        private int connectRetry, connectTimeout = 30000, serviceDiscoverRetry, serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) { connectRetry = retry; return this; }
        public Builder setConnectTimeout(int millis) { connectTimeout = millis; return this; }
        public Builder setServiceDiscoverRetry(int retry) { serviceDiscoverRetry = retry; return this; }
        public Builder setServiceDiscoverTimeout(int millis) { serviceDiscoverTimeout = millis; return this; }
        public BleConnectOptions build() { return new BleConnectOptions(this); }
    }
}
