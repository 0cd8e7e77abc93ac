/*
 * Fills four fields of PublicationsHubFragment from Providers stored at construction: the
 * advertisement framework, the view model factory, the permission helper and the app
 * configuration. injectMembers resolves each provider in that order and passes the value to a
 * matching static setter that assigns the fragment field directly. Each setter can also be called
 * alone with a ready value, bypassing the providers.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsHubFragment_MembersInjector implements MembersInjector<PublicationsHubFragment> {

    /**
     * Supplies an AdvertisementFramework, which ends up in the fragment field named
     * advertisementViewBuilder, not one named after the type.
     */
    private final Provider<AdvertisementFramework> advertisementViewBuilderProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<PermissionHelperWrapper> permissionHelperProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;

    public PublicationsHubFragment_MembersInjector(
            Provider<AdvertisementFramework> advertisementViewBuilderProvider,
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<PermissionHelperWrapper> permissionHelperProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
        this.viewModelProvider = viewModelProvider;
        this.permissionHelperProvider = permissionHelperProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    /**
     * Only stores the four providers; nothing is resolved until injectMembers runs.
     */
    public static MembersInjector<PublicationsHubFragment> create(
            Provider<AdvertisementFramework> advertisementViewBuilderProvider,
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<PermissionHelperWrapper> permissionHelperProvider,
            Provider<AppConfiguration> appConfigurationProvider) {
        return new PublicationsHubFragment_MembersInjector(
                advertisementViewBuilderProvider,
                viewModelProvider,
                permissionHelperProvider,
                appConfigurationProvider);
    }

    @Override
    public void injectMembers(PublicationsHubFragment instance) {
        // Every get happens on each call, in the order the fields are listed. If a provider
        // throws, the fields after it keep their previous values.
        injectAdvertisementViewBuilder(instance, advertisementViewBuilderProvider.get());
        injectViewModelProvider(instance, viewModelProvider.get());
        injectPermissionHelper(instance, permissionHelperProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
    }

    /**
     * The parameter type is AdvertisementFramework even though the method and field names say view
     * builder, so callers must pass a framework instance.
     */
    public static void injectAdvertisementViewBuilder(PublicationsHubFragment instance,
                                                      AdvertisementFramework advertisementViewBuilder) {
        instance.advertisementViewBuilder = advertisementViewBuilder;
    }

    public static void injectViewModelProvider(PublicationsHubFragment instance,
                                               ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectPermissionHelper(PublicationsHubFragment instance,
                                              PermissionHelperWrapper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    /**
     * Direct assignment with no check, so a null configuration is stored as given.
     */
    public static void injectAppConfiguration(PublicationsHubFragment instance,
                                              AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }
}
