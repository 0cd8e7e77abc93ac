package com.evsanor.dravino.android.core.analytics.customprofiles;

/**
 * Where an analytics profile's page views go (Google Analytics or OJD, by the profile's type); the
 * text is the profile's event format with its placeholders filled in.
 */
public interface AnalyticProfileService {
    void pageView(String cd);
}
