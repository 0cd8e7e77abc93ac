/*
 * Builds the object graph that gives eight fragments their view model factory. A Builder takes a
 * required CoreDependencies and an optional CustomViewModelModule, and build() creates
 * FragmentComponentImpl. Its initialize method wraps CoreDependencies getters in adapter providers
 * and feeds them into per-view-model factories. It then gathers those factories into a map keyed
 * by view model class, and builds one ViewModelFactory from that map behind a caching provider.
 * Each inject call passes that shared ViewModelProvider.Factory to the given fragment through the
 * fragment's members injector, so view models are looked up by class when the fragment asks for
 * them.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment_MembersInjector;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel_Factory;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment_MembersInjector;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment_MembersInjector;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment;
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel_Factory;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment_MembersInjector;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel_Factory;
import com.evsanor.dravino.android.ui.about.AboutFragment;
import com.evsanor.dravino.android.ui.about.AboutFragment_MembersInjector;
import com.evsanor.dravino.android.ui.about.AboutViewModel;
import com.evsanor.dravino.android.ui.about.AboutViewModel_Factory;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment_MembersInjector;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel_Factory;

import dagger.internal.Preconditions;

import java.util.LinkedHashMap;
import java.util.Objects;


import dagger.internal.MapProviderFactory;
import dagger.internal.Factory;

/**
 * Static entry point. The constructor is private, so builder() is the only way to obtain a
 * component.
 */
public final class DaggerFragmentComponent {
    private DaggerFragmentComponent() {
    }

    /**
     * Each call returns a new Builder with nothing set, so separate callers never share
     * configuration.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two inputs for FragmentComponentImpl. Setters return the builder for chaining,
     * and a second call to a setter replaces the earlier value.
     */
    public static final class Builder {
        private CoreDependencies coreDependencies;

        private CustomViewModelModule customViewModelModule;

        private Builder() {
        }

        @Deprecated
        public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
            Objects.requireNonNull(paymentFlowModule);
            return this;
        }

        /**
         * Optional input. Passing null throws NullPointerException here rather than falling back
         * to the default module that build() would create.
         */
        public Builder customViewModelModule(CustomViewModelModule customViewModelModule) {
            this.customViewModelModule = Objects.requireNonNull(customViewModelModule);
            return this;
        }

        /**
         * Required input. Null is rejected at once with NullPointerException, before build()
         * performs its own check.
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * A missing CustomViewModelModule is replaced by a new default instance. A missing
         * CoreDependencies makes checkBuilderRequirement throw IllegalStateException. Each build()
         * yields a separate component with its own providers, so two components never share the
         * cached ViewModelFactory.
         */
        public FragmentComponent build() {
            if (customViewModelModule == null) {
                customViewModelModule = new CustomViewModelModule();
            }
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            return new FragmentComponentImpl(customViewModelModule, coreDependencies);
        }
    }

    /**
     * Holds every provider the graph needs. All fields are assigned once in initialize, which runs
     * only from the constructor, and after that the component only reads them.
     */
    public static final class FragmentComponentImpl implements FragmentComponent {
        private final FragmentComponentImpl fragmentComponentImpl = this;

        /**
         * Map from view model class to the provider that creates that view model. It is the sole
         * input to the ViewModelFactory.
         */
        private Factory mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * Typed as dagger.internal.Provider because DoubleCheck.provider returns that type. The
         * Factory fields below are raw and are read only through get().
         */
        private dagger.internal.Provider viewModelFactoryProvider;

        /**
         * Adapter providers over CoreDependencies. Each get() calls through to CoreDependencies
         * again and keeps no result of its own.
         */
        private Factory provideContextProvider;

        private Factory provideCrashReportServiceProvider;

        private Factory provideServiceManagerProvider;

        private Factory provideResourcesManagerProvider;

        private Factory provideGeneralInfoProvider;

        private Factory provideAppConfigurationProvider;

        private Factory provideCoBrandingRepositoryProvider;

        private Factory provideHotzoneControllerProvider;

        private Factory provideClientConfigRepositoryProvider;

        private Factory provideAnalyticsServiceProvider;

        /**
         * Intermediate provider. It is not a map entry and exists only to feed the
         * HotspotWelcomeViewModel factory.
         */
        private Factory reconnectToExpiredHotZoneUseCaseProvider;

        /**
         * Per-view-model providers. Six are stored here; the EmptyUserInterests and
         * PremiumConfirmation factories take no inputs and are created inline in initialize.
         */
        private Factory providesDeviceManagementViewModelProvider;

        private Factory articleDetailsViewModelProvider;

        private Factory autoDeliveryViewModelProvider;

        private Factory aboutViewModelProvider;

        private Factory hotspotWelcomeViewModelProvider;

        private Factory commentsThreadDialogViewModelProvider;

        private FragmentComponentImpl(CustomViewModelModule customViewModelModuleParam,
                CoreDependencies coreDependenciesParam) {

            initialize(customViewModelModuleParam, coreDependenciesParam);
        }

        /**
         * Order matters. Every provider must be assigned before it is passed to a factory's create
         * call, or that factory receives null. For example, the service manager provider is
         * created before the four factories that take it, and the reconnect use case is created
         * before the hotspot welcome factory.
         */
        private void initialize(final CustomViewModelModule customViewModelModuleParam,
                final CoreDependencies coreDependenciesParam) {
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            // The device management view model comes from the custom module rather than its own
            // factory, and receives the context provider as its only input.
            this.providesDeviceManagementViewModelProvider = CustomViewModelModule_ProvidesDeviceManagementViewModelFactory.create(customViewModelModuleParam, provideContextProvider);
            this.provideCrashReportServiceProvider = new ProvideCrashReportServiceProvider(coreDependenciesParam);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            // The service manager provider is shared by the article details, comments thread,
            // reconnect use case and hotspot welcome factories. Each of those factories gets the
            // same provider object.
            this.articleDetailsViewModelProvider = ArticleDetailsViewModel_Factory.create(provideCrashReportServiceProvider, provideServiceManagerProvider);
            this.provideResourcesManagerProvider = new ProvideResourcesManagerProvider(coreDependenciesParam);
            this.autoDeliveryViewModelProvider = AutoDeliveryViewModel_Factory.create(provideResourcesManagerProvider);
            this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
            this.aboutViewModelProvider = AboutViewModel_Factory.create(provideGeneralInfoProvider, provideAppConfigurationProvider);
            this.commentsThreadDialogViewModelProvider = CommentsThreadDialogViewModel_Factory.create(provideServiceManagerProvider);
            this.provideCoBrandingRepositoryProvider = new ProvideCoBrandingRepositoryProvider(coreDependenciesParam);
            this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
            this.provideClientConfigRepositoryProvider = new ProvideClientConfigRepositoryProvider(coreDependenciesParam);
            this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
            // Takes four providers in this order: hotzone controller, client config repository,
            // service manager and analytics service. All four must already be assigned at this
            // point.
            this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
            // Depends on the reconnect provider built on the line above, so these two lines cannot
            // swap places.
            this.hotspotWelcomeViewModelProvider = HotspotWelcomeViewModel_Factory.create(provideCoBrandingRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, provideServiceManagerProvider);
            // Map of view model class to its provider, with room for 8 entries
            MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(8);
            mapBuilder.put(DeviceManagementViewModel.class, providesDeviceManagementViewModelProvider);
            mapBuilder.put(ArticleDetailsViewModel.class, articleDetailsViewModelProvider);
            mapBuilder.put(AutoDeliveryViewModel.class, autoDeliveryViewModelProvider);
            // A factory with no dependencies is created right here and is not kept in a field,
            // because nothing else in the graph uses it.
            mapBuilder.put(EmptyUserInterestsViewModel.class, EmptyUserInterestsViewModel_Factory.create());
            mapBuilder.put(AboutViewModel.class, aboutViewModelProvider);
            mapBuilder.put(PremiumConfirmationViewModel.class, PremiumConfirmationViewModel_Factory.create());
            mapBuilder.put(CommentsThreadDialogViewModel.class, commentsThreadDialogViewModelProvider);
            mapBuilder.put(HotspotWelcomeViewModel.class, hotspotWelcomeViewModelProvider);
            // The built map keeps the entries in the order in which they were added.
            this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
            // DoubleCheck.provider creates the ViewModelFactory lazily on the first get() and
            // returns that same instance on every later get(), with locking so concurrent first
            // calls still produce a single instance. All eight fragments therefore share one
            // factory per component.
            this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Each public inject overload hands off to its private helper. Overload resolution on the
         * fragment's static type picks which helper runs.
         */
        @Override
        public void inject(ArticleDetailsFragment articleDetailsFragment) {
            injectArticleDetailsFragment(articleDetailsFragment);
        }

        @Override
        public void inject(AutoDeliveryFragment autoDeliveryFragment) {
            injectAutoDeliveryFragment(autoDeliveryFragment);
        }

        @Override
        public void inject(EmptyUserInterestsFragment emptyUserInterestsFragment) {
            injectEmptyUserInterestsFragment(emptyUserInterestsFragment);
        }

        @Override
        public void inject(HotspotWelcomeFragment hotspotWelcomeFragment) {
            injectHotspotWelcomeFragment(hotspotWelcomeFragment);
        }

        @Override
        public void inject(AboutFragment aboutFragment) {
            injectAboutFragment(aboutFragment);
        }

        @Override
        public void inject(DeviceManagementFragment deviceManagementFragment) {
            injectDeviceManagementFragment(deviceManagementFragment);
        }

        @Override
        public void inject(CommentsThreadDialogFragment commentsThreadDialogFragment) {
            injectCommentsThreadDialogFragment(commentsThreadDialogFragment);
        }

        @Override
        public void inject(PremiumConfirmationFragment premiumConfirmationFragment) {
            injectPremiumConfirmationFragment(premiumConfirmationFragment);
        }

        /**
         * Sets the fragment's view model provider member and returns the same fragment. The first
         * helper to run on a component triggers creation of the shared ViewModelFactory.
         */
        private ArticleDetailsFragment injectArticleDetailsFragment(ArticleDetailsFragment instance) {
            // The cast is needed because viewModelFactoryProvider is a raw provider whose get()
            // returns Object.
            ArticleDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private AutoDeliveryFragment injectAutoDeliveryFragment(AutoDeliveryFragment instance) {
            AutoDeliveryFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private EmptyUserInterestsFragment injectEmptyUserInterestsFragment(EmptyUserInterestsFragment instance) {
            EmptyUserInterestsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private HotspotWelcomeFragment injectHotspotWelcomeFragment(HotspotWelcomeFragment instance) {
            HotspotWelcomeFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private AboutFragment injectAboutFragment(AboutFragment instance) {
            AboutFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Same pattern as the other helpers. The DeviceManagementViewModel that this factory later
         * resolves comes from the custom module, wired in initialize.
         */
        private DeviceManagementFragment injectDeviceManagementFragment(DeviceManagementFragment instance) {
            DeviceManagementFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private CommentsThreadDialogFragment injectCommentsThreadDialogFragment(CommentsThreadDialogFragment instance) {
            CommentsThreadDialogFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * PremiumConfirmationViewModel is looked up through the same shared factory, and its map
         * entry was built with no dependencies.
         */
        private PremiumConfirmationFragment injectPremiumConfirmationFragment(PremiumConfirmationFragment instance) {
            PremiumConfirmationFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Adapts CoreDependencies.provideContext to the Factory interface. The wrapped instance is
         * kept from construction, so every get() calls the same CoreDependencies.
         */
        public static final class ProvideContextProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideContextProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public Context get() {
                Context context = coreDependencies.provideContext();
                // Preconditions.checkNotNull throws NullPointerException if CoreDependencies
                // returns null, so no consumer ever receives a null Context.
                Preconditions.checkNotNull(context);
                return context;
            }
        }

        /**
         * Same adapter pattern for the crash report service, which the article details view model
         * factory consumes.
         */
        public static final class ProvideCrashReportServiceProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideCrashReportServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public CrashReportService get() {
                CrashReportService service = coreDependencies.provideCrashReportService();
                Preconditions.checkNotNull(service);
                return service;
            }
        }

        /**
         * Adapter for the service manager. It is the most widely shared input, since four
         * factories hold this one provider.
         */
        public static final class ProvideServiceManagerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ServiceManager get() {
                ServiceManager manager = coreDependencies.provideServiceManager();
                Preconditions.checkNotNull(manager);
                return manager;
            }
        }

        /**
         * Adapter for the resources manager, whose only consumer is the auto delivery view model
         * factory.
         */
        public static final class ProvideResourcesManagerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideResourcesManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ResourcesManager get() {
                ResourcesManager manager = coreDependencies.provideResourcesManager();
                Preconditions.checkNotNull(manager);
                return manager;
            }
        }

        /**
         * Adapter for general info. Together with the app configuration adapter it feeds the about
         * view model factory.
         */
        public static final class ProvideGeneralInfoProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public GeneralInfo get() {
                GeneralInfo info = coreDependencies.provideGeneralInfo();
                Preconditions.checkNotNull(info);
                return info;
            }
        }

        public static final class ProvideAppConfigurationProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AppConfiguration get() {
                AppConfiguration configuration = coreDependencies.provideAppConfiguration();
                Preconditions.checkNotNull(configuration);
                return configuration;
            }
        }

        /**
         * Adapter for the co-branding repository, passed first to the hotspot welcome view model
         * factory.
         */
        public static final class ProvideCoBrandingRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideCoBrandingRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public CoBrandingConfigurationRepository get() {
                CoBrandingConfigurationRepository repository = coreDependencies.provideCoBrandingRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        /**
         * Adapter for the hotzone controller. Its only consumer is the reconnect use case factory.
         */
        public static final class ProvideHotzoneControllerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public HotzoneController get() {
                HotzoneController controller = coreDependencies.provideHotzoneController();
                Preconditions.checkNotNull(controller);
                return controller;
            }
        }

        public static final class ProvideClientConfigRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ClientConfigRepository get() {
                ClientConfigRepository repository = coreDependencies.provideClientConfigRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        /**
         * Adapter for the analytics service, the last of the four inputs to the reconnect use
         * case.
         */
        public static final class ProvideAnalyticsServiceProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AnalyticsService get() {
                // As with every adapter here, a null result from CoreDependencies fails on the
                // next line instead of reaching the use case.
                AnalyticsService service = coreDependencies.provideAnalyticsService();
                Preconditions.checkNotNull(service);
                return service;
            }
        }
    }
}
