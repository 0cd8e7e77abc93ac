/*
 * Fills an array once at class load, indexed by NewsPaperState ordinal: Ready maps to 1, Progress
 * to 2 and Complete to 3. Other constants, or one absent at run time, stay 0.
 */
package app.category2;

import news.categories.NewsPaperState;

/**
 * Maps DownloadStatus constants to switch indices.
 */
public abstract class LoadStateMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[NewsPaperState.values().length];
    try {
      mapping[NewsPaperState.Ready.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[NewsPaperState.Progress.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[NewsPaperState.Complete.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
