/*
 * Creates ViewModelFactory instances from a map that links each ViewModel class to a provider of
 * that view model. get() resolves the map provider and calls the ViewModelFactory constructor
 * directly, with no module method and no null check.
 */
package com.evsanor.dravino.android.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {

    /**
     * The map's values are providers, not view models, so resolving the map does not itself create
     * any ViewModel.
     */
    private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider;

    public ViewModelFactory_Factory(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    public static ViewModelFactory_Factory create(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider) {
        return new ViewModelFactory_Factory(viewModelsProvider);
    }

    /**
     * This static form serves callers that already hold the map. The map goes to the
     * ViewModelFactory constructor as received.
     */
    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModels) {
        return new ViewModelFactory(viewModels);
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(viewModelsProvider.get());
    }
}
