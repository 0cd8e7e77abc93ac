package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;

import analytics.AnalyticsHolder;

import com.google.android.gms.internal.gtm.zzbx;
import com.google.firebase.messaging.x_2;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;

import timber.log.Timber;

import tracking.Tracker;
import tracking.TrackerRegistry;

public final class GoogleAnalyticServiceImpl implements AnalyticProfileService {
    private final Tracker mTracker;

    /**
     * Builds a new Tracker for the given id on every call, so nothing is reused between page
     * views. Any failure, including tracker setup, is only logged.
     */
    public static void pageView(String trackigId, String cd) {
        Tracker tracker;
        try {
            Context context = ServiceLocator.getInstance().getContext();
            // Read for its side effect of loading the registry class.
            ArrayList entries = TrackerRegistry.entries;
            AnalyticsHolder holder = zzbx.zzg(context).zzc();
            // Tracker creation and zzW run under the holder's lock, the same lock the constructor
            // takes.
            synchronized (holder) {
                tracker = new Tracker((zzbx) holder.core, trackigId);
                tracker.zzW();
            }
            tracker.set("&cd", cd);

            x_2 sbuilder2 = new x_2(12);
            tracker.send(sbuilder2.j());
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void pageView(String cd) {
        // Errors from set or send are logged and never reach the caller.
        try {
            if(mTracker != null) {
                mTracker.set("&cd", cd);

                x_2 sbuilder2 = new x_2(12);
                mTracker.send(sbuilder2.j());
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Unlike pageView, failures while building the tracker are not caught and propagate to the
     * caller.
     */
    public GoogleAnalyticServiceImpl(AnalyticProfile profile) {
        Tracker tracker;
        Context context = ServiceLocator.getInstance().getContext();
        // Read for its side effect of loading the registry class.
        ArrayList entries = TrackerRegistry.entries;
        zzbx analytics = zzbx.zzg(context);
        AnalyticsHolder holder = analytics.zzc();
        String trackerID = profile.trackerID;
        synchronized (holder) {
            tracker = new Tracker((zzbx) holder.core, trackerID);
            tracker.zzW();
        }

        mTracker = tracker;
    }
}
