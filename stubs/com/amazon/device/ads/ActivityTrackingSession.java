// Stand-in for the APS SDK's com.amazon.device.ads.ActivityTrackingSession (not served): the session the activity tracker tells of resumed and destroyed activities.
package com.amazon.device.ads;

public class ActivityTrackingSession {
    /** The tracked activity came to the front; the stand-in keeps no session state. */
    public void handleActivityResumed() {
    }

    /** The tracked activity was destroyed; the stand-in keeps no session state. */
    public void handleActivityDestroyed() {
    }
}
