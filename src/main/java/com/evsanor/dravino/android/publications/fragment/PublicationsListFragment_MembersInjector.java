/*
 * Fills three fields of PublicationsListFragment: the view model factory, the hotzone controller
 * and the app configuration, each taken from a stored Provider. injectMembers resolves them in
 * that order and passes each value to its static setter, which writes the fragment field directly.
 * The setters can be called individually with existing values.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsListFragment_MembersInjector implements MembersInjector<PublicationsListFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<HotzoneController> hotzoneControllerProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;

    public PublicationsListFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<HotzoneController> hotzoneControllerProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        this.viewModelProvider = viewModelProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    /**
     * Only keeps the three providers; resolution waits for injectMembers.
     */
    public static MembersInjector<PublicationsListFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<HotzoneController> hotzoneControllerProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        return new PublicationsListFragment_MembersInjector(viewModelProvider,
                hotzoneControllerProvider,
                appConfigurationProvider);
    }

    @Override
    public void injectMembers(PublicationsListFragment instance) {
        // The order is factory, hotzone controller, then configuration. An exception from one
        // provider's get leaves the later fields untouched.
        injectViewModelProvider(instance, viewModelProvider.get());
        injectHotzoneController(instance, hotzoneControllerProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
    }

    public static void injectViewModelProvider(PublicationsListFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Direct field write with no null check, so whatever value is passed, null included, is
     * stored.
     */
    public static void injectHotzoneController(PublicationsListFragment instance,
                                               HotzoneController hotzoneController) {
        instance.hotzoneController = hotzoneController;
    }

    /**
     * Like the other setters, this needs the appConfiguration field to be visible from this
     * package.
     */
    public static void injectAppConfiguration(PublicationsListFragment instance,
                                              AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }
}
