/*
 * Handles activity lifecycle callbacks in one of two modes, fixed by the constructor used. In mode
 * 0 it keeps a weak reference to the latest created or resumed activity. It also forwards resume
 * and destroy events to an ActivityTrackingSession when one is set. In mode 1 the two object
 * fields hold a task and an AtomicBoolean, and the first created, started or resumed event that
 * finds the flag true calls the task's Z() once. Pause, stop and save-state events do nothing in
 * either mode.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.google.firebase.messaging.x_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lifecycle callbacks used in two ways, chosen by {@link #callbackType}: 0 tracks the current
 * activity, 1 notifies a messaging component once on the first qualifying event.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public static ActivityLifecycleTracker instance;
  public final int callbackType;
  /**
   * In mode 0 this holds an optional ActivityTrackingSession, and in mode 1 the x_2 task; each
   * callback casts it according to callbackType.
   */
  public Object activityTrackingSession;
  /**
   * In mode 0 this is a WeakReference to the tracked activity, so a finished activity can still be
   * collected; in mode 1 it is the one-shot AtomicBoolean.
   */
  public Object activityRef;

  public ActivityLifecycleTracker() {
    callbackType = 0;
  }

  public ActivityLifecycleTracker(x_2 messagingTask, AtomicBoolean pendingFlag) {
    callbackType = 1;
    this.activityTrackingSession = messagingTask;
    this.activityRef = pendingFlag;
  }

  private final void onTrackerActivityStarted(Activity activity) {}

  private final void onTrackerActivityPaused(Activity activity) {}

  private final void onTrackerActivityStopped(Activity activity) {}

  private final void onTrackerSaveInstanceState(Activity activity, Bundle outState) {}

  private final void onMessagingSaveInstanceState(Activity activity, Bundle outState) {}

  private final void onMessagingActivityPaused(Activity activity) {}

  private final void onMessagingActivityStopped(Activity activity) {}

  private final void onMessagingActivityDestroyed(Activity activity) {}

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    switch (callbackType) {
      case 0:
        activityRef = new WeakReference<>(activity);
        return;
      default:
        // compareAndSet(true, false) lets only the first callback that sees true call Z(), even if
        // callbacks race, and every later event finds false and skips it.
        if (((AtomicBoolean) activityRef).compareAndSet(true, false)) {
          ((x_2) activityTrackingSession).Z();
        }
        return;
    }
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    switch (callbackType) {
      case 0:
        break;
      default:
        if (((AtomicBoolean) activityRef).compareAndSet(true, false)) {
          ((x_2) activityTrackingSession).Z();
        }
        break;
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    switch (callbackType) {
      case 0:
        activityRef = new WeakReference<>(activity);
        if (activityTrackingSession != null) ((ActivityTrackingSession) activityTrackingSession).handleActivityResumed();
        return;
      default:
        if (((AtomicBoolean) activityRef).compareAndSet(true, false)) {
          ((x_2) activityTrackingSession).Z();
        }
        return;
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityStopped(Activity activity) {}

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public final void onActivityDestroyed(Activity activity) {
    switch (callbackType) {
      case 0:
        if (activityTrackingSession != null) {
          ((ActivityTrackingSession) activityTrackingSession).handleActivityDestroyed();
          // The reference is cleared only when the destroyed activity is the tracked one, so
          // destroying an older activity keeps a newer activity's reference.
          if (activityRef != null && ((WeakReference<Activity>) activityRef).get() == activity) {
            activityRef = null;
          }
        }
        return;
      default:
        return;
    }
  }

  /**
   * Use the context passed in to set {@link #activityRef} if possible.
   *
   * @param context the context to inspect
   */
  public void trackActivity(Context context) {
    // Recursion walks the base-context chain until it finds an Activity; a context that is not a
    // ContextWrapper, including null, leaves activityRef unchanged.
    if (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        activityRef = new WeakReference<>((Activity) context);
      } else {
        trackActivity(((ContextWrapper) context).getBaseContext());
      }
    }
  }
}
