package app.ads2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class BidConfig {
    public final boolean flag;
    public final int size;
    public final boolean enabled;
    public final List<com.google.android.gms.ads.AdSize> items;
    public static final BidConfig DEFAULT;
    public static final BidConfigCompanion Companion;

    /**
     * Bit 2 of {@code defaults} selects an empty item list, bit 8 disables the config.
     */
    public BidConfig(ArrayList list, int size, int defaults) {
        List itemList;
        if ((defaults & 2) != 0) {
            itemList = EmptyList.INSTANCE;
        } else {
            // With mask 2 clear the caller's list is kept as given, even when null.
            itemList = list;
        }
        boolean isEnabled = true;
        if ((defaults & 8) != 0) {
            isEnabled = false;
        }
        this.size = size;
        items = itemList;
        // flag is false for every instance this constructor creates.
        flag = false;
        enabled = isEnabled;
    }

    /** Whether the ad is a native (custom rendering) ad; flag, false for every config built here. */
    public boolean isNativeAd() {
        return flag;
    }

    static {
        BidConfigCompanion bidConfigCompanion = new BidConfigCompanion();
        Companion = bidConfigCompanion;
        new BidConfig(null, 2, 6);
        // defaults 6 = 2 | 4: mask 2 gives an empty item list and mask 8 is clear, so DEFAULT is
        // enabled with size 6.
        DEFAULT = new BidConfig(null, 6, 6);
        new BidConfig(null, 8, 6);
        new BidConfig(null, 35, 14);
    }
}
