/*
 * Maps six b_2 ordinals to case numbers 1 to 6 for a switch: BANNER, BANNER_SMART, MREC,
 * LEADERBOARD, INTERSTITIAL and REWARDED_VIDEO. INSTREAM_VIDEO is not listed, so its slot stays 0
 * and reaches a switch's default branch. Each entry has its own try block, so a missing constant
 * skips only that slot.
 */
package aps.ads;

/**
 * Ordinal lookup table for switches over ad formats.
 */
public abstract class BannerFormatSwitchMap {
  public static final int[] $SwitchMap$com$amazon$aps$ads$model$b_2 = new int[com.amazon.aps.ads.model.b_2.values().length];

  static {
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER_SMART.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.MREC.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.LEADERBOARD.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.INTERSTITIAL.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.REWARDED_VIDEO.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
}
