// Stand-in for the APS (DTB) SDK's DTBAdSize: a slot's width, height and slot id.
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;

    /**
     * The stub stores the ad type but offers no getter, unlike the SDK's DTBAdSize.
     */
    private AdType adType = AdType.DISPLAY;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public DTBAdSize(int width, int height, AdType adType, String slotUUID) {
        this(width, height, slotUUID);
        this.adType = adType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }
}
