/*
 * Static table from AdType ordinal to case number: VIDEO 1, DISPLAY 2, INTERSTITIAL 3, every other
 * ordinal 0.
 */
package com.amazon.device.ads;

/** Maps {@link AdType} constants to switch case numbers. */
public abstract class AdTypeSwitchMap {
  public static final int[] $SwitchMap$com$amazon$device$ads$AdType = new int[AdType.values().length];

  static {
    // NoSuchFieldError is caught per entry, so a missing constant leaves only its own slot at 0.
    try {
      $SwitchMap$com$amazon$device$ads$AdType[AdType.VIDEO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$amazon$device$ads$AdType[AdType.DISPLAY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$amazon$device$ads$AdType[AdType.INTERSTITIAL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
