package aps.ads;

import android.util.Log;

import com.amazon.aps.ads.model.e_2;

public abstract class ApsLogger {
  public static boolean loggable;
  public static e_2 logLevel;

  static {
    logLevel = e_2.Warn;
    // Any failure, such as Log being unavailable, leaves all logging off.
    try {
      loggable = Log.isLoggable("test", Log.ASSERT);
    } catch (Throwable unused) {
      loggable = false;
    }
  }

  public static void logDebug(String message) {
    logDebugWithTag("APSAndroidShared", message);
  }

  public static void logDebugWithTag(String tag, String message) {
    if (isLoggable(e_2.Debug)) {
      Log.d(tag, message);
    }
  }

  public static void logErrorWithTag(String tag, String message) {
    if (isLoggable(e_2.Error)) {
      Log.e(tag, message);
    }
  }

  /** An error line under the caller's tag (the custom-event adapters' failure reports). */
  public static void error(String tag, String message) {
    logErrorWithTag(tag, message);
  }

  /** The shared kit's tagged log line (its extension on any object logs under the class name), at debug level. */
  public static void log(String tag, String message) {
    logDebugWithTag(tag, message);
  }

  /**
   * Both the global flag and the level threshold must pass, and a logLevel of Off disables
   * everything.
   */
  public static boolean isLoggable(e_2 level) {
    boolean enabled = logLevel.intValue() <= level.intValue() && logLevel != e_2.Off;
    return loggable && enabled;
  }
}
