/*
 * Supplies a DeviceManagementViewModel by passing an Android Context to
 * CustomViewModelModule.providesDeviceManagementViewModel, a different module from the book
 * factories in this package. get() obtains the Context from its provider on each call and routes
 * through the static method, which rejects null.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomViewModelModule_ProvidesDeviceManagementViewModelFactory implements Factory<DeviceManagementViewModel> {
    private final CustomViewModelModule module;

    private final Provider<Context> contextProvider;

    public CustomViewModelModule_ProvidesDeviceManagementViewModelFactory(
            CustomViewModelModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceManagementViewModel get() {
        // Each call yields a fresh view model only if the module builds one; this class keeps no
        // instance of its own.
        return providesDeviceManagementViewModel(module, contextProvider.get());
    }

    public static CustomViewModelModule_ProvidesDeviceManagementViewModelFactory create(
            CustomViewModelModule module, Provider<Context> contextProvider) {
        return new CustomViewModelModule_ProvidesDeviceManagementViewModelFactory(module, contextProvider);
    }

    public static DeviceManagementViewModel providesDeviceManagementViewModel(
            CustomViewModelModule instance, Context context) {
        DeviceManagementViewModel model = instance.providesDeviceManagementViewModel(context);
        // A null view model from the module throws a NullPointerException.
        Preconditions.checkNotNullFromProvides(model);
        return model;
    }
}
