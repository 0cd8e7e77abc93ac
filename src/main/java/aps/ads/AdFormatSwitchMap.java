/*
 * Maps each b_2 constant's ordinal to a case number from 1 to 7 for switch statements over that
 * type. Each slot is set in its own try block, so a constant absent at run time (NoSuchFieldError)
 * skips only its own entry. Slots that are never set stay 0, which no case number uses.
 */
package aps.ads;

/**
 * Ordinal lookup table for switches over ad formats.
 */
public abstract class AdFormatSwitchMap {
  /**
   * Sized by values().length, so every ordinal has a slot.
   */
  public static final int[] $SwitchMap$com$amazon$aps$ads$model$b_2 = new int[com.amazon.aps.ads.model.b_2.values().length];

  static {
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.LEADERBOARD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.MREC.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER_SMART.ordinal()] = 4;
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
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.INSTREAM_VIDEO.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
