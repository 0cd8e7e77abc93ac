// Stand-in for the Ogury SDK's com.ogury.sdk.OguryConfiguration (vendor SDK, not served): the asset key and monitoring info Ogury is started with.
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class OguryConfiguration {
    public final Context context;
    public final String assetKey;
    public final Map<String, String> monitoringInfo;

    private OguryConfiguration(Builder builder) {
        this.context = builder.context;
        this.assetKey = builder.assetKey;
        this.monitoringInfo = new HashMap<>(builder.monitoringInfo);
    }

    public static final class Builder {
        private final Context context;
        private final String assetKey;
        private final Map<String, String> monitoringInfo = new HashMap<>();

        public Builder(Context context, String assetKey) {
            this.context = context.getApplicationContext();
            this.assetKey = assetKey;
        }

        public Builder putMonitoringInfo(String key, String value) {
            monitoringInfo.put(key, value);
            return this;
        }

        public OguryConfiguration build() {
            return new OguryConfiguration(this);
        }
    }
}
