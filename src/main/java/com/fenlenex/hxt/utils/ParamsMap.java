/*
 * Collects request parameters through chained putParams calls. build hands back the same map, not
 * a copy.
 */
package com.fenlenex.hxt.utils;

import java.util.HashMap;
import java.util.Map;

/** Builds a request's parameters in a chain. */
public class ParamsMap {
    private final Map<String, Object> params = new HashMap<>();

    public static ParamsMap create() {
        return new ParamsMap();
    }

    public ParamsMap putParams(String key, Object value) {
        // A repeated key keeps only the last value put.
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        // Later puts on this builder still change the map returned here.
        return params;
    }
}
