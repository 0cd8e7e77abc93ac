package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.v1_2;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;
import dagger.MembersInjector;
/**
 * Fills viewModelProvider, hotzoneController and appConfiguration of PublicationsListFragment by
 * direct assignment, so those fields must keep these names and types.
 */
public final class PublicationsListFragment_MembersInjector implements MembersInjector<PublicationsListFragment> {

    private final Provider<v1_2> viewModelProvider;
    private final Provider<HotzoneController> hotzoneControllerProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;

    public PublicationsListFragment_MembersInjector(
            Provider<v1_2> viewModelProvider,
            Provider<HotzoneController> hotzoneControllerProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        this.viewModelProvider = viewModelProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static MembersInjector<PublicationsListFragment> create(
            Provider<v1_2> viewModelProvider,
            Provider<HotzoneController> hotzoneControllerProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        return new PublicationsListFragment_MembersInjector(viewModelProvider,
                hotzoneControllerProvider,
                appConfigurationProvider);
    }

    @Override
    public void injectMembers(PublicationsListFragment instance) {
        injectViewModelProvider(instance, viewModelProvider.get());
        injectHotzoneController(instance, hotzoneControllerProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
    }

    /**
     * The static setters let one field be assigned without creating an injector.
     */
    public static void injectViewModelProvider(PublicationsListFragment instance,
                                               v1_2 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectHotzoneController(PublicationsListFragment instance,
                                               HotzoneController hotzoneController) {
        instance.hotzoneController = hotzoneController;
    }

    public static void injectAppConfiguration(PublicationsListFragment instance,
                                              AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }
}
