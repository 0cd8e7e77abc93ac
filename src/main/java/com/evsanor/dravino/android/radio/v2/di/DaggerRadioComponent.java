/*
 * Builds the radio feature's object graph. A Builder collects three optional modules and a
 * required CoreDependencies, and build() returns a RadioComponentImpl whose constructor wires
 * every provider once. The component then serves two injection entry points: a RadioFragment gets
 * a view model factory, and a RadioService gets a repository, a browse tree, an analytics service
 * and a permission helper. App-wide objects are pulled from CoreDependencies when they are needed,
 * and a null from it fails at once. The view model factory, repository, XML mapper and crash
 * report service are each kept as a single instance per component.
 */
package com.evsanor.dravino.android.radio.v2.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.service.BrowseTree;
import com.evsanor.dravino.android.radio.v2.service.RadioService;
import com.evsanor.dravino.android.radio.v2.service.RadioService_MembersInjector;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment_MembersInjector;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel_Factory;

import dagger.internal.Preconditions;

import java.util.LinkedHashMap;
import java.util.Objects;


import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;

public final class DaggerRadioComponent {
    /**
     * Cannot be instantiated; components are obtained only through builder().
     */
    private DaggerRadioComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter rejects null with a NullPointerException at the call, so a bad argument fails
     * here rather than during wiring.
     */
    public static final class Builder {
        private RadioModule radioModule;

        private RadioMapperModule radioMapperModule;

        private RadioNetworkModule radioNetworkModule;

        private CoreDependencies coreDependencies;

        private Builder() {
        }

        public Builder radioModule(RadioModule radioModule) {
            this.radioModule = Objects.requireNonNull(radioModule);
            return this;
        }

        public Builder radioMapperModule(RadioMapperModule radioMapperModule) {
            this.radioMapperModule = Objects.requireNonNull(radioMapperModule);
            return this;
        }

        public Builder radioNetworkModule(RadioNetworkModule radioNetworkModule) {
            this.radioNetworkModule = Objects.requireNonNull(radioNetworkModule);
            return this;
        }

        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Missing modules are replaced by fresh default instances and stored back into the
         * builder, so a second build() reuses those same module objects. A missing
         * CoreDependencies makes checkBuilderRequirement throw IllegalStateException, and nothing
         * is wired. Each call yields a separate component with its own memoized instances.
         */
        public RadioComponent build() {
            if (radioModule == null) {
                this.radioModule = new RadioModule();
            }
            if (radioMapperModule == null) {
                this.radioMapperModule = new RadioMapperModule();
            }
            if (radioNetworkModule == null) {
                this.radioNetworkModule = new RadioNetworkModule();
            }
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            return new RadioComponentImpl(radioModule, radioMapperModule, radioNetworkModule, coreDependencies);
        }
    }

    public static final class RadioComponentImpl implements RadioComponent {
        /**
         * Kept because browseTree() and injectRadioService query it directly on every injection
         * instead of going through the provider objects.
         */
        private final CoreDependencies coreDependencies;

        /**
         * Kept because browseTree() calls the module's factory method directly on every service
         * injection.
         */
        private final RadioModule radioModule;

        private final RadioComponentImpl radioComponentImpl = this;

        /**
         * Wrapped by DoubleCheck, so the repository is created on the first get and then shared by
         * the service field and by every BrowseTree this component builds.
         */
        private dagger.internal.Provider providesRadioRepositoryProvider;

        private Factory mapOfClassOfAndProviderOfViewModelProvider;

        private RadioComponentImpl(RadioModule radioModule, RadioMapperModule radioMapperModule, RadioNetworkModule radioNetworkModule, CoreDependencies coreDependencies) {
            this.radioModule = radioModule;
            this.coreDependencies = coreDependencies;
            // Every provider field stays null until initialize returns, so no inject method may be
            // called before construction finishes.
            initialize(radioModule, radioMapperModule, radioNetworkModule, coreDependencies);
        }

        /**
         * Plain Factory fields are unscoped: each get calls through to CoreDependencies or the
         * module again and returns whatever that yields.
         */
        private Factory provideContextProvider;

        private Factory providesRadioServiceConnectionProvider;

        private Factory provideServiceManagerProvider;

        private Factory provideReadingMapHelperProvider;

        private Factory provideAnalyticsServiceProvider;

        private Factory radioViewModelProvider;

        /**
         * Memoized, so every fragment injected by one component receives the same factory object.
         */
        private dagger.internal.Provider viewModelFactoryProvider;

        private Factory provideDqRequestHelperProvider;

        private dagger.internal.Provider providesXmlNodeToRadioItemMapperProvider;

        private Factory provideAppConfigurationProvider;

        /**
         * Memoized, so all browse trees built by this component share one crash report service.
         */
        private dagger.internal.Provider fabricCrashReportServiceProvider;

        /**
         * The order is required. Each create call captures the provider objects passed at that
         * moment, so a provider must be assigned before any line that hands it on. Moving the view
         * model line above the connection line would capture null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final RadioModule radioModule,
                                final RadioMapperModule radioMapperModule,
                                final RadioNetworkModule radioNetworkModule,
                                final CoreDependencies coreDependenciesParam) {
            // Only wraps the lookup in a Factory so it can feed module factories; CoreDependencies
            // is not queried until get is called.
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            this.providesRadioServiceConnectionProvider = RadioModule_ProvidesRadioServiceConnectionFactory.create(radioModule, provideContextProvider);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            this.provideReadingMapHelperProvider = RadioModule_ProvideReadingMapHelperFactory.create(radioModule);
            this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
            this.radioViewModelProvider = RadioViewModel_Factory.create(providesRadioServiceConnectionProvider, provideServiceManagerProvider, provideReadingMapHelperProvider, provideAnalyticsServiceProvider);
            // Map of view model classes to their providers, consumed by the view model factory
            MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(1);
            viewModelMapBuilder.put(RadioViewModel.class, (dagger.internal.Provider) radioViewModelProvider);
            this.mapOfClassOfAndProviderOfViewModelProvider = viewModelMapBuilder.build();
            // The map and the factory built on it are created once, on the first fragment
            // injection.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
            this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
            this.providesXmlNodeToRadioItemMapperProvider = DoubleCheck.provider(RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory.create(radioMapperModule));
            // The repository's first get resolves the request helper and the memoized mapper;
            // later gets return the cached repository without touching either.
            this.providesRadioRepositoryProvider = DoubleCheck.provider(RadioNetworkModule_ProvidesRadioRepositoryFactory.create(radioNetworkModule, provideDqRequestHelperProvider, providesXmlNodeToRadioItemMapperProvider));
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
            this.fabricCrashReportServiceProvider = DoubleCheck.provider(FabricCrashReportService_Factory.create(provideAppConfigurationProvider));
        }

        @Override
        public void inject(RadioFragment fragment) {
            injectRadioFragment(fragment);
        }

        private RadioFragment injectRadioFragment(RadioFragment instance) {
            // The cast is needed because the field is a raw Provider; the same factory instance is
            // returned on every call.
            RadioFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(RadioService service) {
            injectRadioService(service);
        }

        /**
         * Builds a new BrowseTree on every call; nothing here is cached. Each CoreDependencies
         * value is checked first, so a null surfaces as a NullPointerException before the module
         * is reached. The repository and the crash report service come from memoized providers and
         * are therefore shared across trees.
         */
        private BrowseTree browseTree() {
            Context context = coreDependencies.provideContext();
            Preconditions.checkNotNullFromComponent(context);
            RadioRepository radioRepository = (RadioRepository) providesRadioRepositoryProvider.get();
            ServiceManager serviceManager = coreDependencies.provideServiceManager();
            Preconditions.checkNotNullFromComponent(serviceManager);
            MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
            Preconditions.checkNotNullFromComponent(myLibraryCatalog);
            NewspaperDbAdapter newspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
            Preconditions.checkNotNullFromComponent(newspaperDbAdapter);
            AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNullFromComponent(analyticsService);
            return RadioModule_ProvideBrowseTreeFactory.provideBrowseTree(radioModule,
                    context,
                    radioRepository,
                    serviceManager,
                    myLibraryCatalog,
                    newspaperDbAdapter,
                    analyticsService,
                    (FabricCrashReportService) fabricCrashReportServiceProvider.get()
            );
        }

        /**
         * The repository injected first is the same object passed into the BrowseTree, because its
         * provider is memoized.
         */
        private RadioService injectRadioService(RadioService instance) {
            RadioService_MembersInjector.injectRadioRepository(instance, (RadioRepository) providesRadioRepositoryProvider.get());
            RadioService_MembersInjector.injectBrowseTree(instance, browseTree());
            // Queried again, separately from the lookup inside browseTree(); whether both calls
            // return one object depends on CoreDependencies.
            AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNullFromComponent(analyticsService);
            RadioService_MembersInjector.injectAnalyticsService(instance, analyticsService);
            PermissionHelperWrapper permissionHelperWrapper = coreDependencies.providePermissionHelperWrapper();
            Preconditions.checkNotNullFromComponent(permissionHelperWrapper);
            RadioService_MembersInjector.injectPermissionHelperWrapper(instance, permissionHelperWrapper);
            return instance;
        }

        /**
         * Adapts a CoreDependencies lookup to Factory. Each get queries it again and caches
         * nothing, and a null result throws NullPointerException.
         */
        public static final class ProvideContextProvider implements Factory<Context> {
            private final CoreDependencies coreDependencies;

            public ProvideContextProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public Context get() {
                Context context = coreDependencies.provideContext();
                Preconditions.checkNotNullFromComponent(context);
                return context;
            }
        }

        /**
         * Looked up again on each get of the unscoped view model provider.
         */
        public static final class ProvideServiceManagerProvider implements Factory<ServiceManager> {
            private final CoreDependencies coreDependencies;

            public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ServiceManager get() {
                ServiceManager serviceManager = coreDependencies.provideServiceManager();
                Preconditions.checkNotNullFromComponent(serviceManager);
                return serviceManager;
            }
        }

        public static final class ProvideAnalyticsServiceProvider implements Factory<AnalyticsService> {
            private final CoreDependencies coreDependencies;

            public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AnalyticsService get() {
                AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
                Preconditions.checkNotNullFromComponent(analyticsService);
                return analyticsService;
            }
        }

        /**
         * Feeds the repository factory, so in practice it is queried once per component, when the
         * memoized repository is first built.
         */
        public static final class ProvideDqRequestHelperProvider implements Factory<DqRequestHelper> {
            private final CoreDependencies coreDependencies;

            public ProvideDqRequestHelperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DqRequestHelper get() {
                DqRequestHelper requestHelper = coreDependencies.provideDqRequestHelper();
                Preconditions.checkNotNullFromComponent(requestHelper);
                return requestHelper;
            }
        }


        /**
         * Its only consumer is the memoized crash report service provider, so it is queried once
         * per component.
         */
        public static final class ProvideAppConfigurationProvider implements Factory<AppConfiguration> {
            private final CoreDependencies coreDependencies;

            public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AppConfiguration get() {
                AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
                Preconditions.checkNotNullFromComponent(appConfiguration);
                return appConfiguration;
            }
        }

    }
}
