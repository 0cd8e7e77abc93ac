/*
 * Supplies CollectionsDataService instances for Dagger. create returns one shared factory held in
 * InstanceHolder, and each get builds a new service, whose constructor subscribes it to
 * ServiceAdded events.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import dagger.internal.Factory;
public final class CollectionsDataService_Factory implements Factory<CollectionsDataService> {

    public static final class InstanceHolder {
        private static final CollectionsDataService_Factory INSTANCE = new CollectionsDataService_Factory();

        private InstanceHolder() {
        }
    }

    public static CollectionsDataService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CollectionsDataService newInstance() {
        return new CollectionsDataService();
    }

    @Override
    public CollectionsDataService get() {
        // Every call builds another service, and with it another bus subscription.
        return newInstance();
    }
}
