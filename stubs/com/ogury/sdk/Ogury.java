// Stand-in for the Ogury SDK's entry point com.ogury.sdk.Ogury (vendor SDK, not served): start only keeps the configuration; no ads are served.
package com.ogury.sdk;

public final class Ogury {
    private static OguryConfiguration configuration;

    private Ogury() {
    }

    public static void start(OguryConfiguration configuration) {
        Ogury.configuration = configuration;
    }
}
