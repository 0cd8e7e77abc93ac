// Stand-in for the APS ad SDK's log level (ApsLogLevel), ordered by intValue.
package com.amazon.aps.ads.model;

public enum e_2 {
    Debug(1),
    Info(2),
    Warn(3),
    Error(4),
    Off(6);

    private final int value;

    e_2(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
