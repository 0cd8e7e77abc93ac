package com.evsanor.dravino.android.core.catalog;

/**
 * Base of the catalog's entities (countries, categories, bundles): the service whose catalog they
 * came from.
 */
public abstract class AbstractEntity {

    private long mServiceId;

    public long getServiceId() {
        return mServiceId;
    }

    public void setServiceId(long serviceId) {
        mServiceId = serviceId;
    }
}
