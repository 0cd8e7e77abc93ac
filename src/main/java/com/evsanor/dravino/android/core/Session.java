/*
 * Counts started and stopped sessions to detect when the app moves to the foreground and
 * background, and records first run, long sessions and crash reports in UserSettings. get creates
 * one shared instance with double-checked locking on a volatile field. The constructor fills
 * mSettings and mAnalyticsTracker through the service component before calling
 * checkCurrentVersionInstalled, so injection must come first.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.di.ServiceLocator;

public class Session {

    UserSettings mSettings;
    AnalyticsService mAnalyticsTracker;

    private int mSessionDepth;
    private long mStartTime;


    /**
     * 1000 * 60 * 5 = 300,000 ms.
     */
    private final static int FIVE_MINUTES_IN_MILLIS = 1000 * 60 * 5;

    private static volatile Session sSession;

    private Session() {
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        mSettings.checkCurrentVersionInstalled();
    }

    public static Session get() {
        if (sSession == null) {
            synchronized (Session.class) {
                if (sSession == null) {
                    sSession = new Session();
                }
            }
        }
        return sSession;
    }

    private void onAppBackground() {
        if (!mSettings.hadLongSession()) {
            long currentTime = System.currentTimeMillis();
            // getStartTime falls back to the current time when no session has started, so the
            // difference is about zero and no long session is recorded.
            if (currentTime - getStartTime() > FIVE_MINUTES_IN_MILLIS)
                mSettings.setHadLongSession();
        }
        mSettings.appGoesBackground();
    }

    private void onAppForeground() {
        mStartTime = System.currentTimeMillis();
        // reportCrash runs when the last session did not record going to the background and this
        // is not the first run. It is checked before appDidFirstRun, so a first run never reports.
        if (!mSettings.moveFromBackground() && mSettings.isNotAppFirstRun())
            mSettings.reportCrash();
        if (!mSettings.isNotAppFirstRun()) {
            mAnalyticsTracker.appFirstOpen();
            mSettings.appDidFirstRun();
        }
        mSettings.appGoesForeground();
    }

    public long getStartTime() {
        return mStartTime != 0 ? mStartTime : System.currentTimeMillis();
    }

    public void start() {
        mSessionDepth++;
        if (mSessionDepth == 1)
            onAppForeground();
    }

    public void stop() {
        if (mSessionDepth > 0)
            mSessionDepth--;
        // Calling stop when the depth is already zero still calls onAppBackground, since the depth
        // stays at zero.
        if (mSessionDepth == 0)
            onAppBackground();
    }
}
