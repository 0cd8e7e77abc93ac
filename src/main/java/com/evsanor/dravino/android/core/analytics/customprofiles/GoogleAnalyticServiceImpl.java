/*
 * Sends screen-view hits to Google Analytics for an analytic profile. The constructor builds a
 * tracker from the profile's trackerID using the Context held by ServiceLocator, and pageView sets
 * the screen name on that tracker before sending a hit; the static pageView does the same with a
 * fresh tracker per call.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

public final class GoogleAnalyticServiceImpl implements AnalyticProfileService {
    private final Tracker mTracker;

    /**
     * Builds a new tracker on every call instead of reusing one, and any Throwable, including a
     * failure to obtain the Context, is logged rather than thrown to the caller.
     */
    public static void pageView(String trackigId, String cd) {
        Tracker tracker;
        try {
            Context context = ServiceLocator.getInstance().getContext();
            tracker = GoogleAnalytics.getInstance(context).newTracker(trackigId);
            tracker.set("&cd", cd);

            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void pageView(String cd) {
        try {
            if(mTracker != null) {
                // A value set on the tracker stays on it, so it applies to this hit and to any
                // later hit sent without a new screen name.
                mTracker.set("&cd", cd);

                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public GoogleAnalyticServiceImpl(AnalyticProfile profile) {
        Tracker tracker;
        Context context = ServiceLocator.getInstance().getContext();
        String trackerID = profile.trackerID;
        tracker = GoogleAnalytics.getInstance(context).newTracker(trackerID);

        mTracker = tracker;
    }
}
