/*
 * Holds two ordinal-to-case tables for switch statements. The g_2 table numbers DISPLAY,
 * INTERSTITIAL and VIDEO as 1 to 3. The b_2 table numbers only five constants, BANNER_SMART
 * through REWARDED_VIDEO, so INTERSTITIAL and INSTREAM_VIDEO keep 0 and fall to a switch's default
 * branch. Every slot is set in its own try block, so a constant missing at run time skips only its
 * entry.
 */
package aps.ads;

/**
 * Ordinal lookup tables for switches over ad types and ad formats.
 */
public abstract class AdSwitchMaps {
  public static final int[] $SwitchMap$com$amazon$device$ads$g_2 = new int[com.amazon.device.ads.g_2.values().length];
  public static final int[] $SwitchMap$com$amazon$aps$ads$model$b_2;

  static {
    try {
      $SwitchMap$com$amazon$device$ads$g_2[com.amazon.device.ads.g_2.DISPLAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$device$ads$g_2[com.amazon.device.ads.g_2.INTERSTITIAL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$device$ads$g_2[com.amazon.device.ads.g_2.VIDEO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    // Created here after the first table because the field is a blank final.
    $SwitchMap$com$amazon$aps$ads$model$b_2 = new int[com.amazon.aps.ads.model.b_2.values().length];
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER_SMART.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.BANNER.ordinal()] = 2;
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
      $SwitchMap$com$amazon$aps$ads$model$b_2[com.amazon.aps.ads.model.b_2.REWARDED_VIDEO.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
  }
}
