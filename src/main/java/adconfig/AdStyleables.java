package adconfig;

import ads2.ResourceIds;

/**
 * Styleable attribute arrays of the ad views, kept as the numeric ids in {@link ResourceIds}.
 * BannerAdView: 0 size name, 1 height, 2 width, 3 expandable. StickyAdView: 0 size name,
 * 1 background color, 2 height, 3 width, 4 brand color.
 */
public final class AdStyleables {
    public static final int[] BannerAdView = ResourceIds.fourAttrs;
    public static final int[] StickyAdView = ResourceIds.fiveAttrs;
    /** NativeAdView declares no attributes of its own; CustomNativeAdView reads none. */
    public static final int[] NativeAdView = new int[0];

    private AdStyleables() {
    }
}
