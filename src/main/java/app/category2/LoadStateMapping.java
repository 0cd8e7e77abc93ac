package app.category2;

import news.categories.DownloadStatus;

/**
 * Maps DownloadStatus constants to switch indices.
 */
public abstract class LoadStateMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    // The array is sized from the enum at run time, so every ordinal fits. Unlisted constants keep
    // 0.
    int[] mapping = new int[DownloadStatus.values().length];
    // A constant missing at run time leaves its slot 0 instead of failing class initialisation.
    try {
      mapping[DownloadStatus.Ready.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[DownloadStatus.Progress.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[DownloadStatus.Complete.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
