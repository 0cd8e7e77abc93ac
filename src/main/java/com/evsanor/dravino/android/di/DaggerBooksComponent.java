/*
 * Builds the object graph for the book reader screen and injects it into a BookReaderFragment. A
 * caller gets a Builder, supplies a required CoreDependencies and optionally the two modules, and
 * build() returns the component, whose constructor runs initialize once to wire the long-lived
 * providers in dependency order. Bindings that come from CoreDependencies, such as context,
 * database helper, service manager, general info, configuration and user settings, are read
 * through small adapter classes on each request. Providers wrapped by DoubleCheck hand out one
 * shared instance per component, while the helpers and the view model are rebuilt on each
 * injection.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideBooksServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;
import com.evsanor.dravino.android.publications.books.BookSearchHelper;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment;
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment_MembersInjector;
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel;

import java.util.Objects;

import dagger.internal.Preconditions;

import provision.DependencyProvider;
import dagger.internal.DoubleCheck;

/**
 * Holds no state; its private constructor leaves builder() as the way in.
 */
public final class DaggerBooksComponent {

    private DaggerBooksComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the component inputs. Each setter rejects null at once through
     * Objects.requireNonNull, so null cannot be passed to ask for a default module; leaving a
     * setter uncalled is what selects the default.
     */
    public static final class Builder {

        private BooksModule booksModule;

        private ApiModule apiModule;

        private CoreDependencies coreDependencies;

        private Builder() {
        }

        public Builder booksModule(BooksModule booksModule) {
            this.booksModule = Objects.requireNonNull(booksModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Objects.requireNonNull(apiModule);
            return this;
        }

        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Fresh BooksModule and ApiModule instances fill in when none were set, but
         * CoreDependencies has no default: if coreDependencies() was never called, checkFieldSet
         * throws an IllegalStateException before any wiring. Calling build() twice gives two
         * components that share the same module objects but each cache their own singletons.
         */
        public BooksComponent build() {
            if (booksModule == null) {
                booksModule = new BooksModule();
            }
            if (apiModule == null) {
                apiModule = new ApiModule();
            }
            Preconditions.checkFieldSet(CoreDependencies.class, coreDependencies);
            return new BooksComponentImpl(booksModule, apiModule, coreDependencies);
        }
    }

    /**
     * Keeps the modules and CoreDependencies in fields because the helper methods below read them
     * at injection time, whereas the provider fields are filled once by initialize and afterwards
     * only read.
     */
    public static final class BooksComponentImpl implements BooksComponent {

        private final CoreDependencies coreDependencies;

        private final BooksModule booksModule;

        private final BooksComponentImpl booksComponentImpl = this;

        /**
         * The provider fields are declared as DependencyProvider without a type argument, so each
         * get() result is cast to the expected class where it is used; a miswired provider would
         * show up as a ClassCastException at injection time, not at compile time.
         */
        private DependencyProvider provideGsonProvider;

        private DependencyProvider provideContextProvider;

        private DependencyProvider provideBookDbAdapterProvider;

        private DependencyProvider provideDatabaseHelperProvider;

        private DependencyProvider provideBooksUserLocalDataSourceProvider;

        private DependencyProvider provideServiceManagerProvider;

        private DependencyProvider provideBooksUserRemoteDataSourceProvider;

        private DependencyProvider provideBooksMyLibraryRemoteDataSourceProvider;

        private DependencyProvider provideBookReaderRepositoryProvider;

        private DependencyProvider provideGeneralInfoProvider;

        private DependencyProvider provideOnlineServicesRetrofitProvider;

        private DependencyProvider provideBooksServicesProvider;

        private DependencyProvider provideAppConfigurationProvider;

        private DependencyProvider reachabilityServiceProvider;

        private DependencyProvider serviceReachabilityProvider;

        private DependencyProvider onlineServicesAccessTokenProvider;

        private DependencyProvider booksRemoteDataSourceProvider;

        private DependencyProvider provideUserSettingsProvider;

        private DependencyProvider provideBooksDbAdapterProvider;

        private DependencyProvider provideBooksLocalDataSourceProvider;

        private DependencyProvider provideLicenseServiceProvider;

        private DependencyProvider providePurchaseRemoteDataSourceProvider;

        private DependencyProvider provideBooksRepositoryProvider;

        /**
         * Fields are assigned before initialize so the helper methods can never see them unset;
         * initialize itself works from the parameters.
         */
        private BooksComponentImpl(BooksModule booksModuleParam, ApiModule apiModuleParam, CoreDependencies coreDependenciesParam) {

            this.coreDependencies = coreDependenciesParam;
            this.booksModule = booksModuleParam;
            initialize(booksModuleParam, apiModuleParam, coreDependenciesParam);
        }

        /**
         * Creates a new BookParsingHelper on every call; a null GeneralInfo from CoreDependencies
         * becomes a NullPointerException here.
         */
        private BookParsingHelper bookParsingHelper() {
            return BooksModule_ProvideBookParsingHelperFactory.provideBookParsingHelper(booksModule, Preconditions.checkNotNullFromComponent(coreDependencies.provideGeneralInfo()));
        }

        private BookReaderLocationCalculator bookReaderLocationCalculator() {
            return BooksModule_ProvideBookReaderLocationCalculatorFactory.provideBookReaderLocationCalculator(booksModule, Preconditions.checkNotNullFromComponent(coreDependencies.provideAppConfiguration()));
        }

        /**
         * Each call yields a new OpenBookHelper, but its BooksRepository comes from a DoubleCheck
         * provider and is the same object for the life of this component.
         */
        private OpenBookHelper openBookHelper() {
            return new OpenBookHelper((BooksRepository) provideBooksRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(coreDependencies.provideServiceManager()));
        }

        /**
         * Assembles the view model from the cached BookReaderRepository and Gson, fresh helpers
         * from openBookHelper() and bookParsingHelper(), the module's reading-map and search
         * helpers, and the UserSettings from CoreDependencies. Nothing here is cached, so each
         * injection gets its own view model.
         */
        private BookReaderViewModel bookReaderViewModel() {
            return new BookReaderViewModel((BookReaderRepository) provideBookReaderRepositoryProvider.get(), openBookHelper(), BooksModule_ProvideReadingMapHelperFactory.provideReadingMapHelper(booksModule), bookParsingHelper(), BooksModule_ProvideBookSearchHelperFactory.provideBookSearchHelper(booksModule), Preconditions.checkNotNullFromComponent(coreDependencies.provideUserSettings()), (Gson) provideGsonProvider.get());
        }

        /**
         * openBookHelper() runs once inside bookReaderViewModel() and again for the fragment's own
         * field, so the fragment and its view model hold two distinct OpenBookHelper objects that
         * share one BooksRepository.
         */
        private BookReaderFragment injectBookReaderFragment(BookReaderFragment instance) {
            BookReaderFragment_MembersInjector.injectViewModel(instance, bookReaderViewModel());
            BookReaderFragment_MembersInjector.injectBookReaderLocationCalculator(instance, bookReaderLocationCalculator());
            BookReaderFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            return instance;
        }

        /**
         * Every provider is assigned before a later factory takes it as an argument; each factory
         * keeps the field value passed at that moment, so moving a line above one it depends on
         * would hand that factory null and fail on the first get(). For example,
         * provideBookReaderRepositoryProvider needs the user local, user remote and my-library
         * remote sources, all set on the lines before it.
         */
        private void initialize(final BooksModule booksModuleParam, final ApiModule apiModuleParam, final CoreDependencies coreDependenciesParam) {
            // DoubleCheck makes Gson a per-component singleton, so the data sources, the Retrofit
            // binding and the view model share one instance.
            this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
            this.provideContextProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideContextProvider(coreDependenciesParam);
            this.provideDatabaseHelperProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideDatabaseHelperProvider(coreDependenciesParam);
            // Not wrapped in DoubleCheck, but its only reader is the cached user local source, so
            // in practice this adapter is built at most once.
            this.provideBookDbAdapterProvider = BooksModule_ProvideBookDbAdapterFactory.create(booksModuleParam, provideDatabaseHelperProvider);
            this.provideBooksUserLocalDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksUserLocalDataSourceFactory.create(booksModuleParam, provideGsonProvider, provideBookDbAdapterProvider));
            this.provideServiceManagerProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideServiceManagerProvider(coreDependenciesParam);
            this.provideBooksUserRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksUserRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGsonProvider));
            this.provideBooksMyLibraryRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGsonProvider));
            this.provideBookReaderRepositoryProvider = DoubleCheck.provider(BooksModule_ProvideBookReaderRepositoryFactory.create(booksModuleParam, provideBooksUserLocalDataSourceProvider, provideBooksUserRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
            this.provideGeneralInfoProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideGeneralInfoProvider(coreDependenciesParam);
            // The Retrofit binding depends on context, general info and the shared Gson, and the
            // books service on the next line is created from that single cached Retrofit.
            this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, provideContextProvider, provideGeneralInfoProvider, provideGsonProvider));
            this.provideBooksServicesProvider = DoubleCheck.provider(ApiModule_ProvideBooksServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
            this.provideAppConfigurationProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideAppConfigurationProvider(coreDependenciesParam);
            this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
            this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
            // The token provider and BooksRemoteDataSource are plain factories; each is read only
            // on the way to the cached books repository, so each is built once per component.
            this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(provideServiceManagerProvider, serviceReachabilityProvider);
            this.booksRemoteDataSourceProvider = BooksRemoteDataSource_Factory.create(provideServiceManagerProvider, provideBooksServicesProvider, onlineServicesAccessTokenProvider);
            this.provideUserSettingsProvider = new com.evsanor.dravino.android.di.DaggerBooksComponent.BooksComponentImpl.ProvideUserSettingsProvider(coreDependenciesParam);
            // A second adapter binding over the same DatabaseHelper provider, separate from
            // provideBookDbAdapterProvider; it feeds the local books source together with app
            // configuration and user settings.
            this.provideBooksDbAdapterProvider = BooksModule_ProvideBooksDbAdapterFactory.create(booksModuleParam, provideDatabaseHelperProvider);
            this.provideBooksLocalDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksLocalDataSourceFactory.create(booksModuleParam, provideAppConfigurationProvider, provideUserSettingsProvider, provideBooksDbAdapterProvider));
            this.provideLicenseServiceProvider = DoubleCheck.provider(BooksModule_ProvideLicenseServiceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGeneralInfoProvider));
            this.providePurchaseRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvidePurchaseRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider));
            // The my-library remote source passed here is the same cached instance the reader
            // repository received, so both repositories share it.
            this.provideBooksRepositoryProvider = DoubleCheck.provider(BooksModule_ProvideBooksRepositoryFactory.create(booksModuleParam, booksRemoteDataSourceProvider, provideBooksLocalDataSourceProvider, provideLicenseServiceProvider, providePurchaseRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
        }

        /**
         * The instance returned by injectBookReaderFragment is the same target, so the return
         * value is dropped.
         */
        @Override
        public void inject(BookReaderFragment target) {
            injectBookReaderFragment(target);
        }

        /**
         * Adapts CoreDependencies.provideContext() to a provider. It caches nothing, so every
         * get() calls CoreDependencies again, and checkNotNullFromComponent turns a null result
         * into a NullPointerException.
         */
        public static final class ProvideContextProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideContextProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideContext());
            }
        }

        /**
         * Same pattern for the DatabaseHelper; both adapter factories receive this provider and
         * query CoreDependencies through it.
         */
        public static final class ProvideDatabaseHelperProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideDatabaseHelperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DatabaseHelper get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideDatabaseHelper());
            }
        }

        /**
         * Same pattern for the ServiceManager, read by the user and my-library remote sources,
         * reachability, the token provider, the books remote source, and the license and purchase
         * bindings.
         */
        public static final class ProvideServiceManagerProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ServiceManager get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideServiceManager());
            }
        }

        /**
         * Same pattern for GeneralInfo, read by the Retrofit and license bindings;
         * bookParsingHelper() calls CoreDependencies directly instead of using this provider.
         */
        public static final class ProvideGeneralInfoProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public GeneralInfo get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideGeneralInfo());
            }
        }

        /**
         * Same pattern for AppConfiguration, feeding reachability and the local books source;
         * bookReaderLocationCalculator() reads it straight from CoreDependencies.
         */
        public static final class ProvideAppConfigurationProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AppConfiguration get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideAppConfiguration());
            }
        }

        /**
         * Same pattern for UserSettings, used only by the local books source binding; the view
         * model gets its settings directly from CoreDependencies.
         */
        public static final class ProvideUserSettingsProvider implements DependencyProvider {

            private final CoreDependencies coreDependencies;

            public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public UserSettings get() {
                return Preconditions.checkNotNullFromComponent(coreDependencies.provideUserSettings());
            }
        }
    }
}
