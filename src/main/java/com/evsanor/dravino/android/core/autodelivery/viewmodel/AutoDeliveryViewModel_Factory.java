/*
 * Dagger factory for AutoDeliveryViewModel. get() takes a ResourcesManager from the provider and
 * hands it to newInstance, which other code can also call with its own manager; each get() call
 * builds a new view model.
 */
package com.evsanor.dravino.android.core.autodelivery.viewmodel;

import com.evsanor.dravino.android.core.ResourcesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoDeliveryViewModel_Factory implements Factory<AutoDeliveryViewModel> {
    private final Provider<ResourcesManager> resourcesManagerProvider;

    public AutoDeliveryViewModel_Factory(Provider<ResourcesManager> provider) {
        this.resourcesManagerProvider = provider;
    }

    public static AutoDeliveryViewModel_Factory create(Provider<ResourcesManager> provider) {
        return new AutoDeliveryViewModel_Factory(provider);
    }

    public static AutoDeliveryViewModel newInstance(ResourcesManager resourcesManager) {
        return new AutoDeliveryViewModel(resourcesManager);
    }

    @Override
    public AutoDeliveryViewModel get() {
        return newInstance(this.resourcesManagerProvider.get());
    }
}
