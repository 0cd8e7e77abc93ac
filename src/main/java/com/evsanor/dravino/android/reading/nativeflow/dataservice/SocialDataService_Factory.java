/*
 * Dagger factory for SocialDataService, which needs no dependencies. create hands back the single
 * factory from InstanceHolder, and get builds a new service on every call.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import dagger.internal.Factory;
public final class SocialDataService_Factory implements Factory<SocialDataService> {

    public static final class InstanceHolder {
        private static final SocialDataService_Factory INSTANCE = new SocialDataService_Factory();

        private InstanceHolder() {
        }
    }

    public static SocialDataService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SocialDataService newInstance() {
        return new SocialDataService();
    }

    @Override
    public SocialDataService get() {
        return newInstance();
    }
}
