/*
 * Fills the two injectable fields of PublicationDetailsFragment from javax.inject Providers held
 * since construction. injectMembers asks each provider for a value on every call and hands it to a
 * static setter. Whether that value is new or shared depends on the provider. The setters assign
 * the fields directly, so those fields must be reachable from this package.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationDetailsFragment_MembersInjector implements MembersInjector<PublicationDetailsFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<HotzoneController> hotzoneControllerProvider;

    public PublicationDetailsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
                                                      Provider<HotzoneController> hotzoneControllerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
    }

    /**
     * Static factory that only wraps the constructor; it keeps the providers and resolves nothing
     * yet.
     */
    public static MembersInjector<PublicationDetailsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<HotzoneController> hotzoneControllerProvider) {
        return new PublicationDetailsFragment_MembersInjector(viewModelProvider, hotzoneControllerProvider);
    }

    @Override
    public void injectMembers(PublicationDetailsFragment instance) {
        // The view model factory is assigned before the hotzone controller. If a provider's get
        // throws, the fields after it stay unset.
        injectViewModelProvider(instance, viewModelProvider.get());
        injectHotzoneController(instance, hotzoneControllerProvider.get());
    }

    /**
     * Assigns one field without any provider, for callers that already hold the value.
     */
    public static void injectViewModelProvider(PublicationDetailsFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectHotzoneController(PublicationDetailsFragment instance,
                                               HotzoneController hotzoneController) {
        instance.hotzoneController = hotzoneController;
    }
}
