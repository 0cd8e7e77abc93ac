/*
 * Maps b_2 ordinals to case numbers 1 to 7 in an order that differs from the other tables,
 * LEADERBOARD first and INSTREAM_VIDEO last. Entries are written into a local array, each in its
 * own try block, so a missing constant leaves only its slot at 0.
 */
package aps.ads;

/**
 * Ordinal lookup table for switches over ad formats.
 */
public abstract class AdSizeSwitchMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[com.amazon.aps.ads.model.b_2.values().length];
    try {
      mapping[com.amazon.aps.ads.model.b_2.LEADERBOARD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.MREC.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.BANNER_SMART.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.BANNER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.REWARDED_VIDEO.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.INTERSTITIAL.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[com.amazon.aps.ads.model.b_2.INSTREAM_VIDEO.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    // The blank final field is assigned exactly once, after every entry is filled.
    $EnumSwitchMapping$0 = mapping;
  }
}
