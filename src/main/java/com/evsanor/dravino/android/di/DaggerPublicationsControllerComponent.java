/*
 * Wires the publications, books, puzzles, search, library and ordering screens to their
 * dependencies with Dagger. The Builder collects optional modules and the required
 * CoreDependencies, and build() creates the component. The component's constructor then builds a
 * graph of Provider objects in dependency order. Some providers are wrapped in DoubleCheck so that
 * one instance lives as long as the component; the rest build a new object on each get(). Host-app
 * objects come from CoreDependencies, either through small bridge Provider classes or by direct
 * calls, and each is null-checked as it is fetched. View models reach screens through one memoized
 * ViewModelProvider.Factory backed by a class-to-provider map, and the inject methods set members
 * on fragments, views and adapters.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.books.BookDetailsFragment;
import com.evsanor.dravino.android.books.BookDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.books.BookDetailsViewModel;
import com.evsanor.dravino.android.books.BookDetailsViewModel_Factory;
import com.evsanor.dravino.android.books.BooksListFragment;
import com.evsanor.dravino.android.books.BooksListFragment_MembersInjector;
import com.evsanor.dravino.android.books.BooksListViewModel;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserNotification_Factory;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel_Factory;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideBooksServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvidePuzzlesServicesFactory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource_Factory;
import com.evsanor.dravino.android.core.puzzles.di.PuzzlesModule;
import com.evsanor.dravino.android.core.puzzles.di.PuzzlesModule_ProvidePuzzlesRepositoryFactory;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate_Factory;
import com.evsanor.dravino.android.deeplinking.DeepLinking_Factory;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel_Factory;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel_Factory;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.fragment.MyLibraryFragment_MembersInjector;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper_Factory;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase_Factory;
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog_Factory;
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase_Factory;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel_Factory;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel_Factory;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter;
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter_MembersInjector;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter_MembersInjector;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase_Factory;
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.SearchFragment;
import com.evsanor.dravino.android.publications.fragment.SearchFragment_MembersInjector;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper_Factory;
import com.evsanor.dravino.android.publications.repository.BrazeRepository_Factory;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment_MembersInjector;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel_Factory;
import com.evsanor.dravino.android.publications.view.BooksRowView;
import com.evsanor.dravino.android.publications.view.BooksRowView_MembersInjector;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;
import com.evsanor.dravino.android.publications.view.FilterButtonsView_MembersInjector;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.publications.view.PublicationsListView_MembersInjector;
import com.evsanor.dravino.android.publications.view.PuzzlesRowView;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.SearchViewModel;
import com.evsanor.dravino.android.publications.vm.SearchViewModel_Factory;
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel;
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel_Factory;
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment;
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel_Factory;
import com.evsanor.dravino.android.ui.NewOrderFragment;
import com.evsanor.dravino.android.ui.NewOrderFragment_MembersInjector;
import com.evsanor.dravino.android.ui.NewOrderViewModel;
import com.evsanor.dravino.android.ui.NewOrderViewModel_Factory;
import com.evsanor.dravino.android.ui.about.AboutViewModel;
import com.evsanor.dravino.android.ui.about.AboutViewModel_Factory;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel_Factory;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource_Factory;

import dagger.internal.Preconditions;


import java.util.LinkedHashMap;
import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.internal.MapProviderFactory;

/**
 * Entry point for creating PublicationsControllerComponent instances. Each builder()…build() chain
 * gives an independent component, and its memoized providers are not shared with any other
 * component built the same way.
 */
public final class DaggerPublicationsControllerComponent {
    /**
     * Private, so the outer class acts only as a namespace for builder() and the nested types.
     */
    private DaggerPublicationsControllerComponent() {
    }

    /**
     * Each call returns a new Builder with every module field unset; nothing carries over between
     * calls.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters may be called in any order and return the builder for chaining. Calling a setter
     * twice keeps the last value.
     */
    public static final class Builder {
        /**
         * Stays null until set. build() fills in a default instance, so all six module fields are
         * non-null by the time the component is created.
         */
        private ApiModule apiModule;
        private PublicationsBooksModule publicationsBooksModule;
        private PaymentFlowModule paymentFlowModule;
        private PublicationsSearchModule publicationsSearchModule;
        private PublicationsModule publicationsModule;
        private PuzzlesModule puzzlesModule;
        /**
         * The only builder field with no default: build() stops with an exception while it is
         * null.
         */
        private CoreDependencies coreDependencies;

        private Builder() {
        }

        /**
         * A null argument throws NullPointerException here from Objects.requireNonNull. A module
         * can therefore reach build() unset only if its setter was never called, not by setting
         * null.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Objects.requireNonNull(apiModule);
            return this;
        }

        public Builder publicationsBooksModule(PublicationsBooksModule publicationsBooksModule) {
            this.publicationsBooksModule = Objects.requireNonNull(publicationsBooksModule);
            return this;
        }

        public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
            this.paymentFlowModule = Objects.requireNonNull(paymentFlowModule);
            return this;
        }

        /**
         * Still null-checks its argument, but the module is not stored in any field and nothing
         * from it is passed on by build(). Calling it leaves the resulting component unchanged.
         */
        @Deprecated
        public Builder articleLayoutManagerModule(
                ArticleLayoutManagerModule articleLayoutManagerModule) {
            Objects.requireNonNull(articleLayoutManagerModule);
            return this;
        }

        public Builder publicationsSearchModule(PublicationsSearchModule publicationsSearchModule) {
            this.publicationsSearchModule = Objects.requireNonNull(publicationsSearchModule);
            return this;
        }

        public Builder publicationsModule(PublicationsModule publicationsModule) {
            this.publicationsModule = Objects.requireNonNull(publicationsModule);
            return this;
        }

        public Builder puzzlesModule(PuzzlesModule puzzlesModule) {
            this.puzzlesModule = Objects.requireNonNull(puzzlesModule);
            return this;
        }

        /**
         * Rejects null immediately, like the other setters, instead of leaving the failure to the
         * requirement check in build().
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Fills in default modules, checks the one mandatory dependency, then passes everything to
         * the component constructor, which wires the whole graph before returning. Example:
         * builder().coreDependencies(deps).build() creates ApiModule, PublicationsBooksModule,
         * PaymentFlowModule, PublicationsSearchModule, PublicationsModule and PuzzlesModule with
         * their no-argument constructors.
         */
        public PublicationsControllerComponent build() {
            // Defaults are written back into the builder's own fields. A second build() on the
            // same builder therefore reuses these module instances instead of creating new ones.
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (publicationsBooksModule == null) {
                this.publicationsBooksModule = new PublicationsBooksModule();
            }
            if (paymentFlowModule == null) {
                this.paymentFlowModule = new PaymentFlowModule();
            }
            if (publicationsSearchModule == null) {
                this.publicationsSearchModule = new PublicationsSearchModule();
            }
            if (publicationsModule == null) {
                this.publicationsModule = new PublicationsModule();
            }
            if (puzzlesModule == null) {
                this.puzzlesModule = new PuzzlesModule();
            }
            // Throws IllegalStateException naming CoreDependencies when it was never set. The
            // defaults above have already run, so the builder keeps its filled-in modules even
            // when this call fails.
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            // The constructor receives coreDependencies for two uses: it stores the value and it
            // also hands it to initialize().
            return new PublicationsControllerComponentImpl(apiModule, publicationsBooksModule, paymentFlowModule, publicationsSearchModule, publicationsModule, puzzlesModule, coreDependencies);
        }
    }

    /**
     * Holds every provider for this component. Each provider field is assigned once, in
     * initialize(), and afterwards only read by the inject and helper methods.
     */
    public static final class PublicationsControllerComponentImpl implements
            PublicationsControllerComponent {
        /**
         * Read by the private helper and inject methods, which fetch host objects at the moment of
         * injection instead of going through a bridge Provider.
         */
        private final CoreDependencies coreDependencies;

        private final PublicationsControllerComponentImpl publicationsControllerComponentImpl = this;

        /**
         * Bridges to CoreDependencies.provideContext(). Like the other bridge fields, it asks the
         * host on every get() and caches nothing itself.
         */
        private Provider provideContextProvider;

        private Provider provideServiceManagerProvider;

        private Provider provideResourcesManagerProvider;

        private Provider provideGeneralInfoProvider;

        private Provider provideAppConfigurationProvider;

        private Provider provideCoBrandingRepositoryProvider;

        private Provider provideHotzoneControllerProvider;

        private Provider provideClientConfigRepositoryProvider;

        /**
         * Unscoped: each get() builds a new GetCoBrandingUseCases. These instances are separate
         * from the ones the private getCoBrandingUseCases() method creates for BooksListViewModel.
         */
        private Provider getCoBrandingUseCasesProvider;

        private Provider provideAnalyticsServiceProvider;

        private Provider reconnectToExpiredHotZoneUseCaseProvider;

        private Provider hotspotWelcomeViewModelProvider;

        /**
         * Memoized, so the Retrofit setup and the my-library remote data source share one Gson for
         * as long as the component lives.
         */
        private Provider provideGsonProvider;

        /**
         * One memoized Retrofit, shared by the books, featured-content and puzzles service
         * interfaces. All three are built on the Context, GeneralInfo and Gson it received on its
         * first get().
         */
        private Provider provideOnlineServicesRetrofitProvider;

        private Provider provideBooksServicesProvider;

        private Provider reachabilityServiceProvider;

        /**
         * Memoized and used by the access-token provider, PublicationsHubViewModel and
         * NewOrderViewModel, so all of them consult the same reachability object.
         */
        private Provider serviceReachabilityProvider;

        /**
         * Unscoped: each data source that asks for it gets its own token provider. All of those
         * token providers share the memoized serviceReachability.
         */
        private Provider onlineServicesAccessTokenProvider;

        private Provider booksRemoteDataSourceProvider;

        private Provider provideCrashReportServiceProvider;

        private Provider provideUserSettingsProvider;

        private Provider provideDatabaseHelperProvider;

        /**
         * Unscoped, but its only consumer here is the memoized local data source, so in this
         * component the adapter is requested when that data source is first built.
         */
        private Provider provideBooksDbAdapterProvider;

        private Provider provideBooksLocalDataSourceProvider;

        private Provider provideLicenseServiceProvider;

        private Provider providePurchaseRemoteDataSourceProvider;

        private Provider provideBooksMyLibraryRemoteDataSourceProvider;

        /**
         * Memoized and the most widely shared object in this graph. Book and publication view
         * models, OpenBookHelper, the library use cases and several views all work against this
         * one repository instance.
         */
        private Provider provideBooksRepositoryProvider;

        private Provider openBookHelperProvider;

        private Provider deleteMyLibraryItemsUseCaseProvider;

        private Provider updateSponsoredBooksUseCaseProvider;

        private Provider provideMyLibraryCatalogProvider;

        /**
         * Memoized, unlike the delete and sponsored-book use cases next to it, so every
         * DownloadedViewViewModel built here receives the same instance.
         */
        private Provider updateMyLibraryBookItemsCatalogProvider;

        private Provider downloadedViewViewModelProvider;

        private Provider bookDetailsViewModelProvider;

        private Provider publicationsViewModelProvider;

        private Provider providePermissionHelperWrapperProvider;

        private Provider provideBrazeInstanceProvider;

        private Provider brazeRepositoryProvider;

        private Provider deepLinkingProvider;

        private Provider showRequestNotificationPermissionUseCaseProvider;

        /**
         * Unscoped: TrialEligibilityDelegate and NewOrderViewModel each get a billing facade of
         * their own, built from the shared Context bridge.
         */
        private Provider provideBillingServiceFacadeProvider;

        private Provider provideTrialEligibilityServiceProvider;

        private Provider trialEligibilityDelegateProvider;

        private Provider provideHotzoneRepositoryProvider;

        private Provider provideFeaturedContentServicesProvider;

        private Provider featuredContentRemoteDataSourceProvider;

        private Provider provideFeaturedContentRepositoryProvider;

        private Provider providePuzzlesServicesProvider;

        private Provider puzzlesRemoteDataSourceProvider;

        private Provider provideDqRequestHelperProvider;

        private Provider signInDataSourceProvider;

        private Provider providePuzzlesRepositoryProvider;

        private Provider provideNewspaperDbAdapterProvider;

        private Provider provideAdsRepositoryProvider;

        private Provider publicationsHubViewModelProvider;

        private Provider provideSearchRepositoryProvider;

        private Provider providePublicationsOnlineSearchRepositoryProvider;

        private Provider searchViewModelProvider;

        /**
         * Unscoped: PublicationsSearchViewModel, PublicationsIssuesViewModel and
         * PublicationsListViewModel each get separate instances, all built on the same memoized
         * featured-content repository.
         */
        private Provider providePublicationsSearchRepositoryProvider;

        private Provider publicationsSearchViewModelProvider;

        private Provider publicationsIssuesViewModelProvider;

        private Provider publicationDetailsViewModelProvider;

        private Provider provideBundleRepositoryProvider;

        private Provider publicationsListViewModelProvider;

        private Provider subscriptionsDataSourceProvider;

        /**
         * Memoized, so every NewOrderViewModel created by this component reads from the same cache
         * data source instance through the memoized subscriptions repository.
         */
        private Provider subscriptionsCacheDataSourceProvider;

        private Provider xmlNodeToSubscriptionListMapperProvider;

        private Provider subscriptionsRepositoryProvider;

        private Provider provideIssueRepositoryProvider;

        private Provider newOrderViewModelProvider;

        private Provider puzzleListViewModelProvider;

        /**
         * Yields a Map from view-model class to that view model's Provider. Only a lookup in the
         * factory triggers construction of the view model.
         */
        private Provider mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * Memoized, so every fragment injected by this component receives the same
         * ViewModelProvider.Factory instance.
         */
        private Provider viewModelFactoryProvider;

        /**
         * Memoized; NewOrderFragment is its only consumer, so all NewOrderFragments injected by
         * one component share one UserNotification.
         */
        private Provider userNotificationProvider;

        private Provider deviceManagementViewModelProvider;

        private Provider articleDetailsViewModelProvider;

        private Provider autoDeliveryViewModelProvider;

        private Provider aboutViewModelProvider;

        private Provider commentsThreadDialogViewModelProvider;

        /**
         * Stores coreDependencies before initialize() runs. initialize() reads only its
         * parameters, while the stored field serves the helper and inject methods called later.
         */
        private PublicationsControllerComponentImpl(ApiModule apiModuleParam,
                PublicationsBooksModule publicationsBooksModuleParam,
                PaymentFlowModule paymentFlowModuleParam,
                PublicationsSearchModule publicationsSearchModuleParam,
                PublicationsModule publicationsModuleParam, PuzzlesModule puzzlesModuleParam,
                CoreDependencies coreDependenciesParam) {
            this.coreDependencies = coreDependenciesParam;
            // All provider fields are null until this call returns. Nothing else in the
            // constructor reads them, so no get() can run against a half-wired graph from here.
            initialize(apiModuleParam, publicationsBooksModuleParam, paymentFlowModuleParam, publicationsSearchModuleParam, publicationsModuleParam, puzzlesModuleParam, coreDependenciesParam);
        }

        /**
         * Builds a new OpenBookHelper on every call, one per injected view, fragment or adapter.
         * Each one wraps the memoized books repository. This path is separate from
         * openBookHelperProvider, which serves DownloadedViewViewModel and BookDetailsViewModel.
         * The ServiceManager is fetched directly from CoreDependencies rather than through the
         * bridge.
         */
        private OpenBookHelper openBookHelper() {
            BooksRepository repository = (BooksRepository) provideBooksRepositoryProvider.get();
            ServiceManager manager = coreDependencies.provideServiceManager();
            // A null ServiceManager from the host throws NullPointerException here, before any
            // OpenBookHelper is constructed.
            Preconditions.checkNotNullFromComponent(manager);
            return new OpenBookHelper(repository, manager);
        }

        /**
         * BooksListViewModel has no entry in the view-model map below, so this method is the only
         * place it is built. The repository is the shared memoized one, while the co-branding use
         * cases are new for each call.
         */
        private BooksListViewModel booksListViewModel() {
            return new BooksListViewModel((BooksRepository) provideBooksRepositoryProvider.get(), getCoBrandingUseCases());
        }

        /**
         * Builds a PuzzleListViewModel outside the map, even though the map also holds a
         * puzzleListViewModelProvider. The two paths produce separate objects that share only the
         * memoized puzzles repository.
         */
        private PuzzleListViewModel puzzleListViewModel() {
            PuzzlesRepository repository = (PuzzlesRepository) providePuzzlesRepositoryProvider.get();
            ResourcesManager manager = coreDependencies.provideResourcesManager();
            Preconditions.checkNotNullFromComponent(manager);
            return new PuzzleListViewModel(repository, manager);
        }

        /**
         * Mirrors getCoBrandingUseCasesProvider but fetches its inputs eagerly from
         * CoreDependencies. The repository is checked first, so a null repository fails before the
         * controller is even requested.
         */
        private GetCoBrandingUseCases getCoBrandingUseCases() {
            CoBrandingConfigurationRepository repository = coreDependencies.provideCoBrandingRepository();
            Preconditions.checkNotNullFromComponent(repository);
            HotzoneController controller = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNullFromComponent(controller);
            return new GetCoBrandingUseCases(repository, controller);
        }

        /**
         * Wires every provider in dependency order. Each create() call receives the fields it
         * names as they stand at that moment, so a field must be assigned before any later line
         * passes it along; otherwise the factory would hold null. No service or view model is
         * built here, only factories and memoizing wrappers; real objects appear on the first
         * get().
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApiModule apiModuleParam,
                final PublicationsBooksModule publicationsBooksModuleParam,
                final PaymentFlowModule paymentFlowModuleParam,
                final PublicationsSearchModule publicationsSearchModuleParam,
                final PublicationsModule publicationsModuleParam,
                final PuzzlesModule puzzlesModuleParam,
                final CoreDependencies coreDependenciesParam) {
            // The first view-model providers need only host objects, so each one is wired as soon
            // as the bridges it takes exist.
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            this.deviceManagementViewModelProvider = DeviceManagementViewModel_Factory.create(provideContextProvider);
            this.provideCrashReportServiceProvider = new ProvideCrashReportServiceProvider(coreDependenciesParam);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            // Unscoped: each ArticleDetailsViewModel lookup calls both bridges again, so it gets
            // whatever the host returns at that moment.
            this.articleDetailsViewModelProvider = ArticleDetailsViewModel_Factory.create(provideCrashReportServiceProvider, provideServiceManagerProvider);
            this.provideResourcesManagerProvider = new ProvideResourcesManagerProvider(coreDependenciesParam);
            this.autoDeliveryViewModelProvider = AutoDeliveryViewModel_Factory.create(provideResourcesManagerProvider);
            this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
            this.aboutViewModelProvider = AboutViewModel_Factory.create(provideGeneralInfoProvider, provideAppConfigurationProvider);
            // Uses the same ServiceManager bridge created for ArticleDetailsViewModel. Bridges are
            // created once and shared by reference among factories.
            this.commentsThreadDialogViewModelProvider = CommentsThreadDialogViewModel_Factory.create(provideServiceManagerProvider);
            this.provideCoBrandingRepositoryProvider = new ProvideCoBrandingRepositoryProvider(coreDependenciesParam);
            this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
            this.provideClientConfigRepositoryProvider = new ProvideClientConfigRepositoryProvider(coreDependenciesParam);
            this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
            // Unscoped: each HotspotWelcomeViewModel gets its own use case, built from the
            // hotzone, client-config, service-manager and analytics bridges.
            this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
            this.hotspotWelcomeViewModelProvider = HotspotWelcomeViewModel_Factory.create(provideCoBrandingRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, provideServiceManagerProvider);
            // DoubleCheck.provider caches the first get() result and returns it on every later
            // get(). It synchronizes the first call, so concurrent first callers still see one
            // instance.
            this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
            // Trace of a first books request: provideBooksServicesProvider.get() asks this
            // memoized Retrofit provider, which on first use pulls Context, GeneralInfo and the
            // memoized Gson. Later requests for puzzles or featured-content services reuse that
            // same Retrofit.
            this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, provideContextProvider, provideGeneralInfoProvider, provideGsonProvider));
            this.provideBooksServicesProvider = DoubleCheck.provider(ApiModule_ProvideBooksServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
            // Memoized on AppConfiguration, which is read once, when the reachability service is
            // first built.
            this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
            // Combines the memoized reachability service with the ServiceManager bridge. Both are
            // already assigned on the lines above.
            this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
            this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(provideServiceManagerProvider, serviceReachabilityProvider);
            // Unscoped, but its only consumer here is the memoized books repository, which asks
            // for it when the repository is first built.
            this.booksRemoteDataSourceProvider = BooksRemoteDataSource_Factory.create(provideServiceManagerProvider, provideBooksServicesProvider, onlineServicesAccessTokenProvider);
            // User settings feed both the books local data source and, further down, the
            // notification-permission use case, the hub view model and the order view model.
            this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
            this.provideDatabaseHelperProvider = new ProvideDatabaseHelperProvider(coreDependenciesParam);
            this.provideBooksDbAdapterProvider = PublicationsBooksModule_ProvideBooksDbAdapterFactory.create(publicationsBooksModuleParam, provideDatabaseHelperProvider);
            // Memoized; it combines AppConfiguration, UserSettings and the books database adapter
            // into one local source for this component.
            this.provideBooksLocalDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksLocalDataSourceFactory.create(publicationsBooksModuleParam, provideAppConfigurationProvider, provideUserSettingsProvider, provideBooksDbAdapterProvider));
            // Memoized on the ServiceManager and GeneralInfo bridges, which are read when the
            // license service is first built.
            this.provideLicenseServiceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideLicenseServiceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider, provideGeneralInfoProvider));
            this.providePurchaseRemoteDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider));
            this.provideBooksMyLibraryRemoteDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider, provideGsonProvider));
            // Must come after all five data-source providers, which it takes in the order remote,
            // local, license, purchase, my-library remote. The first repository get() triggers
            // construction down every one of those chains.
            this.provideBooksRepositoryProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksRepositoryFactory.create(publicationsBooksModuleParam, booksRemoteDataSourceProvider, provideBooksLocalDataSourceProvider, provideLicenseServiceProvider, providePurchaseRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
            // Unscoped view-model path for OpenBookHelper, distinct from the openBookHelper()
            // method used by views and fragments.
            this.openBookHelperProvider = OpenBookHelper_Factory.create(provideBooksRepositoryProvider, provideServiceManagerProvider);
            // This use case and the sponsored-books one below are unscoped: each
            // DownloadedViewViewModel built from the map gets new instances, all sharing the one
            // repository.
            this.deleteMyLibraryItemsUseCaseProvider = DeleteMyLibraryItemsUseCase_Factory.create(provideBooksRepositoryProvider);
            this.updateSponsoredBooksUseCaseProvider = UpdateSponsoredBooksUseCase_Factory.create(provideBooksRepositoryProvider);
            this.provideMyLibraryCatalogProvider = new ProvideMyLibraryCatalogProvider(coreDependenciesParam);
            // Depends on both the shared repository and the MyLibraryCatalog bridge assigned just
            // above.
            this.updateMyLibraryBookItemsCatalogProvider = DoubleCheck.provider(UpdateMyLibraryBookItemsCatalog_Factory.create(provideBooksRepositoryProvider, provideMyLibraryCatalogProvider));
            // Six providers in the order helper, repository, delete, sponsored, catalog update,
            // catalog. All must already be assigned.
            this.downloadedViewViewModelProvider = DownloadedViewViewModel_Factory.create(openBookHelperProvider, provideBooksRepositoryProvider, deleteMyLibraryItemsUseCaseProvider, updateSponsoredBooksUseCaseProvider, updateMyLibraryBookItemsCatalogProvider, provideMyLibraryCatalogProvider);
            // Assigned here, just before its first consumer, rather than next to the co-branding
            // and hotzone bridges it reads. Moving it below the BookDetailsViewModel line would
            // pass null to that factory.
            this.getCoBrandingUseCasesProvider = GetCoBrandingUseCases_Factory.create(provideCoBrandingRepositoryProvider, provideHotzoneControllerProvider);
            this.bookDetailsViewModelProvider = BookDetailsViewModel_Factory.create(provideBooksRepositoryProvider, openBookHelperProvider, provideAnalyticsServiceProvider, getCoBrandingUseCasesProvider);
            // Needs only AppConfiguration, so each PublicationsViewModel lookup is cheap apart
            // from the host call.
            this.publicationsViewModelProvider = PublicationsViewModel_Factory.create(provideAppConfigurationProvider);
            this.providePermissionHelperWrapperProvider = new ProvidePermissionHelperWrapperProvider(coreDependenciesParam);
            // Memoized from the Context bridge, so one Braze instance serves the whole component.
            this.provideBrazeInstanceProvider = DoubleCheck.provider(PublicationsModule_ProvideBrazeInstanceFactory.create(publicationsModuleParam, provideContextProvider));
            // The mapper factory takes no dependencies, so it is created inline instead of being
            // kept in a field.
            this.brazeRepositoryProvider = DoubleCheck.provider(BrazeRepository_Factory.create(provideBrazeInstanceProvider, BrazeCardsMapper_Factory.create()));
            // Unscoped and given an inline, dependency-free factory for the access use case; each
            // hub view model gets a new DeepLinking.
            this.deepLinkingProvider = DeepLinking_Factory.create(provideAppConfigurationProvider, provideMyLibraryCatalogProvider, provideResourcesManagerProvider, provideServiceManagerProvider, ApplyRadianAccessUseCase_Factory.create());
            // Unscoped; used by both the hub and publication-details view models, each getting its
            // own instance.
            this.showRequestNotificationPermissionUseCaseProvider = ShowRequestNotificationPermissionUseCase_Factory.create(provideUserSettingsProvider, providePermissionHelperWrapperProvider, provideAppConfigurationProvider);
            // Unscoped facade built from Context; see the note on its field for who receives
            // separate instances.
            this.provideBillingServiceFacadeProvider = PaymentFlowModule_ProvideBillingServiceFacadeFactory.create(paymentFlowModuleParam, provideContextProvider);
            this.provideTrialEligibilityServiceProvider = new ProvideTrialEligibilityServiceProvider(coreDependenciesParam);
            // Pairs the billing facade with the host's trial-eligibility service. Each hub view
            // model gets a new delegate.
            this.trialEligibilityDelegateProvider = TrialEligibilityDelegate_Factory.create(provideBillingServiceFacadeProvider, provideTrialEligibilityServiceProvider);
            // Memoized on the hotzone controller bridge, so the hotzone controller is read once,
            // when this repository is first built.
            this.provideHotzoneRepositoryProvider = DoubleCheck.provider(PublicationsModule_ProvideHotzoneRepositoryFactory.create(publicationsModuleParam, provideHotzoneControllerProvider));
            // Reuses the memoized Retrofit, so featured content shares its HTTP setup with books
            // and puzzles.
            this.provideFeaturedContentServicesProvider = DoubleCheck.provider(PublicationsModule_ProvideFeaturedContentServicesFactory.create(publicationsModuleParam, provideOnlineServicesRetrofitProvider));
            this.featuredContentRemoteDataSourceProvider = FeaturedContentRemoteDataSource_Factory.create(provideFeaturedContentServicesProvider, onlineServicesAccessTokenProvider);
            // Memoized and shared by the hub, both search repositories and the publications list
            // view model, so they all read featured content through one repository.
            this.provideFeaturedContentRepositoryProvider = DoubleCheck.provider(PublicationsModule_ProvideFeaturedContentRepositoryFactory.create(publicationsModuleParam, featuredContentRemoteDataSourceProvider, provideAppConfigurationProvider, provideHotzoneControllerProvider));
            this.providePuzzlesServicesProvider = DoubleCheck.provider(ApiModule_ProvidePuzzlesServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
            // Unscoped data source with its own token provider, consumed only by the memoized
            // puzzles repository below.
            this.puzzlesRemoteDataSourceProvider = PuzzlesRemoteDataSource_Factory.create(providePuzzlesServicesProvider, onlineServicesAccessTokenProvider);
            this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
            // Builds sign-in requests through the host's DqRequestHelper bridge; unscoped.
            this.signInDataSourceProvider = SignInDataSource_Factory.create(provideDqRequestHelperProvider);
            // Memoized, so the hub view model and both PuzzleListViewModel paths share one puzzles
            // repository.
            this.providePuzzlesRepositoryProvider = DoubleCheck.provider(PuzzlesModule_ProvidePuzzlesRepositoryFactory.create(puzzlesModuleParam, puzzlesRemoteDataSourceProvider, provideServiceManagerProvider, signInDataSourceProvider));
            this.provideNewspaperDbAdapterProvider = new ProvideNewspaperDbAdapterProvider(coreDependenciesParam);
            this.provideAdsRepositoryProvider = new ProvideAdsRepositoryProvider(coreDependenciesParam);
            // Takes 19 providers. The fields are declared as raw Provider, so the compiler cannot
            // catch two arguments swapped here; this order has to match the factory's create
            // signature exactly.
            this.publicationsHubViewModelProvider = PublicationsHubViewModel_Factory.create(provideAppConfigurationProvider, provideBooksRepositoryProvider, provideResourcesManagerProvider, providePermissionHelperWrapperProvider, brazeRepositoryProvider, deepLinkingProvider, showRequestNotificationPermissionUseCaseProvider, trialEligibilityDelegateProvider, provideHotzoneRepositoryProvider, getCoBrandingUseCasesProvider, provideUserSettingsProvider, provideFeaturedContentRepositoryProvider, providePuzzlesRepositoryProvider, provideServiceManagerProvider, serviceReachabilityProvider, provideHotzoneControllerProvider, provideAnalyticsServiceProvider, provideNewspaperDbAdapterProvider, provideAdsRepositoryProvider);
            // Takes only the search module, so it can be wired at any point; it is placed just
            // before its single consumer.
            this.providePublicationsOnlineSearchRepositoryProvider = PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory.create(publicationsSearchModuleParam);
            // Unscoped, built from an unscoped online-search repository and the memoized
            // featured-content repository. Every SearchViewModel lookup therefore creates a new
            // search repository and a new online-search repository.
            this.provideSearchRepositoryProvider = PublicationsSearchModule_ProvideSearchRepositoryFactory.create(publicationsSearchModuleParam, providePublicationsOnlineSearchRepositoryProvider, provideFeaturedContentRepositoryProvider);
            this.searchViewModelProvider = SearchViewModel_Factory.create(provideSearchRepositoryProvider, provideBooksRepositoryProvider, provideAppConfigurationProvider, provideResourcesManagerProvider);
            // Depends only on the featured-content repository; unscoped, as noted on its field.
            this.providePublicationsSearchRepositoryProvider = PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory.create(publicationsSearchModuleParam, provideFeaturedContentRepositoryProvider);
            this.publicationsSearchViewModelProvider = PublicationsSearchViewModel_Factory.create(providePublicationsSearchRepositoryProvider, provideAppConfigurationProvider);
            // Shares the search repository provider with PublicationsSearchViewModel but gets its
            // own repository instance on each lookup.
            this.publicationsIssuesViewModelProvider = PublicationsIssuesViewModel_Factory.create(provideResourcesManagerProvider, providePublicationsSearchRepositoryProvider);
            this.provideBundleRepositoryProvider = new ProvideBundleRepositoryProvider(coreDependenciesParam);
            // Reads BundleRepository through its bridge; the publication-details view model is the
            // only consumer of that bridge.
            this.publicationDetailsViewModelProvider = PublicationDetailsViewModel_Factory.create(provideBundleRepositoryProvider, provideResourcesManagerProvider, provideAppConfigurationProvider, showRequestNotificationPermissionUseCaseProvider, provideServiceManagerProvider);
            // Six providers, starting with the shared books repository and ending with
            // AppConfiguration.
            this.publicationsListViewModelProvider = PublicationsListViewModel_Factory.create(provideBooksRepositoryProvider, provideResourcesManagerProvider, getCoBrandingUseCasesProvider, providePublicationsSearchRepositoryProvider, provideFeaturedContentRepositoryProvider, provideAppConfigurationProvider);
            // This line and the three below build the subscriptions stack, all memoized, so the
            // data source, cache, mapper and repository each exist once per component.
            this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));
            // The cache data source and the mapper take no inputs, so they carry no dependency on
            // host objects.
            this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
            this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
            // Needs the trial-eligibility bridge and AppConfiguration besides its three memoized
            // parts.
            this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider, xmlNodeToSubscriptionListMapperProvider, provideAppConfigurationProvider));
            this.provideIssueRepositoryProvider = new ProvideIssueRepositoryProvider(coreDependenciesParam);
            // Takes 11 providers, mixing memoized objects (reachability, subscriptions repository)
            // with unscoped ones (billing facade, co-branding use cases). A new order view model
            // therefore shares some collaborators with other screens but not others.
            this.newOrderViewModelProvider = NewOrderViewModel_Factory.create(serviceReachabilityProvider, provideServiceManagerProvider, subscriptionsRepositoryProvider, provideBillingServiceFacadeProvider, provideIssueRepositoryProvider, provideNewspaperDbAdapterProvider, provideHotzoneControllerProvider, provideAnalyticsServiceProvider, provideAppConfigurationProvider, provideUserSettingsProvider, getCoBrandingUseCasesProvider);
            // Map-backed provider for the factory path; the direct path is puzzleListViewModel().
            this.puzzleListViewModelProvider = PuzzleListViewModel_Factory.create(providePuzzlesRepositoryProvider, provideResourcesManagerProvider);
            // View model classes mapped to the providers the ViewModelFactory creates them from
            MapProviderFactory.Builder viewModelProviders = MapProviderFactory.builder(19);
            // The map gets 19 entries, the same number passed to MapProviderFactory.builder. Each
            // value is a provider, not a view model, so a view model is constructed only when the
            // factory looks up its class.
            viewModelProviders.put(DeviceManagementViewModel.class, deviceManagementViewModelProvider);
            viewModelProviders.put(ArticleDetailsViewModel.class, articleDetailsViewModelProvider);
            viewModelProviders.put(AutoDeliveryViewModel.class, autoDeliveryViewModelProvider);
            // This entry and the PremiumConfirmationViewModel entry use factories created inline
            // with no arguments, because those view models take no dependencies here.
            viewModelProviders.put(EmptyUserInterestsViewModel.class, EmptyUserInterestsViewModel_Factory.create());
            viewModelProviders.put(AboutViewModel.class, aboutViewModelProvider);
            viewModelProviders.put(PremiumConfirmationViewModel.class, PremiumConfirmationViewModel_Factory.create());
            viewModelProviders.put(CommentsThreadDialogViewModel.class, commentsThreadDialogViewModelProvider);
            viewModelProviders.put(HotspotWelcomeViewModel.class, hotspotWelcomeViewModelProvider);
            viewModelProviders.put(DownloadedViewViewModel.class, downloadedViewViewModelProvider);
            viewModelProviders.put(BookDetailsViewModel.class, bookDetailsViewModelProvider);
            viewModelProviders.put(PublicationsViewModel.class, publicationsViewModelProvider);
            viewModelProviders.put(PublicationsHubViewModel.class, publicationsHubViewModelProvider);
            viewModelProviders.put(SearchViewModel.class, searchViewModelProvider);
            viewModelProviders.put(PublicationsSearchViewModel.class, publicationsSearchViewModelProvider);
            viewModelProviders.put(PublicationsIssuesViewModel.class, publicationsIssuesViewModelProvider);
            viewModelProviders.put(PublicationDetailsViewModel.class, publicationDetailsViewModelProvider);
            viewModelProviders.put(PublicationsListViewModel.class, publicationsListViewModelProvider);
            viewModelProviders.put(NewOrderViewModel.class, newOrderViewModelProvider);
            viewModelProviders.put(PuzzleListViewModel.class, puzzleListViewModelProvider);
            // The built map keeps the order of the put calls above.
            this.mapOfClassOfAndProviderOfViewModelProvider = viewModelProviders.build();
            // Must follow the map build. Memoizing it means the map and its providers are captured
            // once and reused for every injected fragment.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
            // Memoized with no dependencies; its first get() happens when a NewOrderFragment is
            // injected.
            this.userNotificationProvider = DoubleCheck.provider(UserNotification_Factory.create());
        }

        /**
         * Each public inject method delegates to a private injector that returns the instance. The
         * return value is dropped, since callers pass in an object they already hold.
         */
        @Override
        public void inject(PuzzlesListFragment puzzlesListFragment) {
            injectPuzzlesListFragment(puzzlesListFragment);
        }

        /**
         * Sets nothing on the view; the call returns at once.
         */
        @Override
        public void inject(PuzzlesRowView puzzlesRowView) {
        }

        /**
         * The library fragment gets its collaborators straight from CoreDependencies, except for
         * the view-model factory.
         */
        @Override
        public void inject(MyLibraryFragment myLibraryFragment) {
            injectMyLibraryFragment(myLibraryFragment);
        }

        /**
         * BooksListFragment is the only fragment here that receives a directly built view model
         * without also receiving the factory.
         */
        @Override
        public void inject(BooksListFragment booksListFragment) {
            injectBooksListFragment(booksListFragment);
        }

        /**
         * The view gets the shared books repository and the host configuration.
         */
        @Override
        public void inject(FilterButtonsView filterButtonsView) {
            injectFilterButtonsView(filterButtonsView);
        }

        @Override
        public void inject(BooksRowView booksRowView) {
            injectBooksRowView(booksRowView);
        }

        @Override
        public void inject(BookDetailsFragment bookDetailsFragment) {
            injectBookDetailsFragment(bookDetailsFragment);
        }

        @Override
        public void inject(PublicationsHubFragment publicationsHubFragment) {
            injectPublicationsHubFragment(publicationsHubFragment);
        }

        @Override
        public void inject(SearchFragment searchFragment) {
            injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
            injectSearchResultsArticlesAdapter(searchResultsArticlesAdapter);
        }

        @Override
        public void inject(PublicationsIssuesFragment publicationsIssuesFragment) {
            injectPublicationsIssuesFragment(publicationsIssuesFragment);
        }

        @Override
        public void inject(PublicationDetailsFragment publicationDetailsFragment) {
            injectPublicationDetailsFragment(publicationDetailsFragment);
        }

        @Override
        public void inject(PublicationsListView publicationsListView) {
            injectPublicationsListView(publicationsListView);
        }

        @Override
        public void inject(PublicationsFragment publicationsFragment) {
            injectPublicationsFragment(publicationsFragment);
        }

        @Override
        public void inject(PublicationsListFragment publicationsListFragment) {
            injectPublicationsListFragment(publicationsListFragment);
        }

        @Override
        public void inject(PublicationsAdapter publicationsAdapter) {
            injectPublicationsAdapter(publicationsAdapter);
        }

        @Override
        public void inject(NewOrderFragment newOrderFragment) {
            injectNewOrderFragment(newOrderFragment);
        }

        @Override
        public void inject(PublicationsSearchFragment publicationsSearchFragment) {
            injectPublicationsSearchFragment(publicationsSearchFragment);
        }

        /**
         * Sets the shared factory first, then a directly built PuzzleListViewModel. A lookup of
         * PuzzleListViewModel through the factory would produce a different instance.
         */
        private PuzzlesListFragment injectPuzzlesListFragment(PuzzlesListFragment instance) {
            PuzzlesListFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PuzzlesListFragment_MembersInjector.injectViewModel(instance, puzzleListViewModel());
            return instance;
        }

        /**
         * Each host object is fetched just before it is set. If UserSettings comes back null, the
         * fragment is left with its configuration and factory already set when the check throws.
         */
        private MyLibraryFragment injectMyLibraryFragment(MyLibraryFragment instance) {
            AppConfiguration configuration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNullFromComponent(configuration);
            MyLibraryFragment_MembersInjector.injectAppConfiguration(instance, configuration);
            MyLibraryFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            UserSettings settings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNullFromComponent(settings);
            MyLibraryFragment_MembersInjector.injectUserSettings(instance, settings);
            return instance;
        }

        /**
         * Builds a new BooksListViewModel for each injection; repeated injections of the same
         * fragment replace the earlier instance.
         */
        private BooksListFragment injectBooksListFragment(BooksListFragment instance) {
            BooksListFragment_MembersInjector.injectViewModel(instance, booksListViewModel());
            return instance;
        }

        /**
         * The repository comes from the memoized provider, but AppConfiguration is fetched from
         * the host at this moment and null-checked before it is set.
         */
        private FilterButtonsView injectFilterButtonsView(FilterButtonsView instance) {
            FilterButtonsView_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            AppConfiguration configuration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNullFromComponent(configuration);
            FilterButtonsView_MembersInjector.injectAppConfiguration(instance, configuration);
            return instance;
        }

        /**
         * Each row view gets its own OpenBookHelper while sharing the single books repository, so
         * two rows share repository state but not helpers.
         */
        private BooksRowView injectBooksRowView(BooksRowView instance) {
            BooksRowView_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            BooksRowView_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        /**
         * Gets a fresh OpenBookHelper plus the shared factory. BookDetailsViewModel, created
         * through that factory, gets its own helper from openBookHelperProvider.
         */
        private BookDetailsFragment injectBookDetailsFragment(BookDetailsFragment instance) {
            BookDetailsFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            BookDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Sets four members in order: advertisement framework, factory, permission helper,
         * configuration. A null from the host at any step stops injection with the earlier members
         * already set.
         */
        private PublicationsHubFragment injectPublicationsHubFragment(
                PublicationsHubFragment instance) {
            // The host's AdvertisementFramework is what the fragment receives as its advertisement
            // view builder.
            AdvertisementFramework framework = coreDependencies.provideAdvertisementFramework();
            Preconditions.checkNotNullFromComponent(framework);
            PublicationsHubFragment_MembersInjector.injectAdvertisementViewBuilder(instance, framework);
            PublicationsHubFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PermissionHelperWrapper wrapper = coreDependencies.providePermissionHelperWrapper();
            Preconditions.checkNotNullFromComponent(wrapper);
            PublicationsHubFragment_MembersInjector.injectPermissionHelper(instance, wrapper);
            AppConfiguration configuration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNullFromComponent(configuration);
            PublicationsHubFragment_MembersInjector.injectAppConfiguration(instance, configuration);
            return instance;
        }

        /**
         * Combines the factory with a new OpenBookHelper and the shared repository; the same
         * pairing of helper and repository is given to SearchResultsArticlesAdapter.
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            SearchFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SearchFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            SearchFragment_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        /**
         * Each adapter injection creates its own OpenBookHelper around the shared repository.
         */
        private SearchResultsArticlesAdapter injectSearchResultsArticlesAdapter(
                SearchResultsArticlesAdapter instance) {
            SearchResultsArticlesAdapter_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            SearchResultsArticlesAdapter_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        /**
         * Receives only the factory; its view model is resolved through the map entry for
         * PublicationsIssuesViewModel.
         */
        private PublicationsIssuesFragment injectPublicationsIssuesFragment(
                PublicationsIssuesFragment instance) {
            PublicationsIssuesFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Besides the factory, receives the hotzone controller fetched from the host at injection
         * time, not through the bridge.
         */
        private PublicationDetailsFragment injectPublicationDetailsFragment(
                PublicationDetailsFragment instance) {
            PublicationDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HotzoneController controller = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNullFromComponent(controller);
            PublicationDetailsFragment_MembersInjector.injectHotzoneController(instance, controller);
            return instance;
        }

        /**
         * The list view receives only a new OpenBookHelper.
         */
        private PublicationsListView injectPublicationsListView(PublicationsListView instance) {
            PublicationsListView_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            return instance;
        }

        /**
         * Only the factory; PublicationsViewModel is reachable through it.
         */
        private PublicationsFragment injectPublicationsFragment(PublicationsFragment instance) {
            PublicationsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Receives the factory, the hotzone controller and the configuration, in that order, each
         * host object null-checked before it is set.
         */
        private PublicationsListFragment injectPublicationsListFragment(
                PublicationsListFragment instance) {
            PublicationsListFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HotzoneController controller = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNullFromComponent(controller);
            PublicationsListFragment_MembersInjector.injectHotzoneController(instance, controller);
            AppConfiguration configuration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNullFromComponent(configuration);
            PublicationsListFragment_MembersInjector.injectAppConfiguration(instance, configuration);
            return instance;
        }

        /**
         * Receives only the host's advertisement framework, the same object kind the hub fragment
         * gets.
         */
        private PublicationsAdapter injectPublicationsAdapter(PublicationsAdapter instance) {
            AdvertisementFramework framework = coreDependencies.provideAdvertisementFramework();
            Preconditions.checkNotNullFromComponent(framework);
            PublicationsAdapter_MembersInjector.injectAdvertisementViewBuilder(instance, framework);
            return instance;
        }

        /**
         * Sets the most members of any injector here: factory, the memoized UserNotification, then
         * four host objects each checked before it is set.
         */
        private NewOrderFragment injectNewOrderFragment(NewOrderFragment instance) {
            NewOrderFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            NewOrderFragment_MembersInjector.injectUserNotification(instance, (UserNotification) userNotificationProvider.get());
            HotzoneController controller = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNullFromComponent(controller);
            NewOrderFragment_MembersInjector.injectHotzoneController(instance, controller);
            UserSettings settings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNullFromComponent(settings);
            NewOrderFragment_MembersInjector.injectUserSettings(instance, settings);
            AnalyticsService service = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNullFromComponent(service);
            NewOrderFragment_MembersInjector.injectAnalyticsService(instance, service);
            AppConfiguration configuration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNullFromComponent(configuration);
            NewOrderFragment_MembersInjector.injectAppConfiguration(instance, configuration);
            return instance;
        }

        /**
         * Only the factory; PublicationsSearchViewModel is resolved through it.
         */
        private PublicationsSearchFragment injectPublicationsSearchFragment(
                PublicationsSearchFragment instance) {
            PublicationsSearchFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Each bridge class holds the CoreDependencies reference and forwards every get() to one
         * of its methods. It applies the null check on each call and keeps no cached value, so any
         * caching comes only from a DoubleCheck wrapper or from the host itself.
         */
        public static final class ProvideContextProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideContextProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            /**
             * Consumed by DeviceManagementViewModel, the memoized Retrofit and Braze instance, and
             * the billing facade; the two memoized consumers call this once each.
             */
            @Override
            public Context get() {
                Context context = coreDependencies.provideContext();
                Preconditions.checkNotNullFromComponent(context);
                return context;
            }
        }

        /**
         * Consumed by the hub and new-order view models on each of their constructions.
         */
        public static final class ProvideNewspaperDbAdapterProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideNewspaperDbAdapterProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public NewspaperDbAdapter get() {
                NewspaperDbAdapter adapter = coreDependencies.provideNewspaperDbAdapter();
                Preconditions.checkNotNullFromComponent(adapter);
                return adapter;
            }
        }

        /**
         * The hub view model is the only consumer of this bridge.
         */
        public static final class ProvideAdsRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideAdsRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AdsRepository get() {
                AdsRepository repository = coreDependencies.provideAdsRepository();
                Preconditions.checkNotNullFromComponent(repository);
                return repository;
            }
        }

        /**
         * Read only through the books database adapter, whose chain ends in the memoized local
         * data source.
         */
        public static final class ProvideDatabaseHelperProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideDatabaseHelperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DatabaseHelper get() {
                DatabaseHelper helper = coreDependencies.provideDatabaseHelper();
                Preconditions.checkNotNullFromComponent(helper);
                return helper;
            }
        }

        /**
         * Serves the books local data source, the notification-permission use case, the hub view
         * model and the new-order view model.
         */
        public static final class ProvideUserSettingsProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public UserSettings get() {
                UserSettings settings = coreDependencies.provideUserSettings();
                Preconditions.checkNotNullFromComponent(settings);
                return settings;
            }
        }

        /**
         * ArticleDetailsViewModel is the only consumer; each lookup asks the host again.
         */
        public static final class ProvideCrashReportServiceProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideCrashReportServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public CrashReportService get() {
                CrashReportService service = coreDependencies.provideCrashReportService();
                Preconditions.checkNotNullFromComponent(service);
                return service;
            }
        }

        /**
         * Used by the library catalog update use case, DownloadedViewViewModel and DeepLinking.
         */
        public static final class ProvideMyLibraryCatalogProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideMyLibraryCatalogProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public MyLibraryCatalog get() {
                MyLibraryCatalog catalog = coreDependencies.provideMyLibraryCatalog();
                Preconditions.checkNotNullFromComponent(catalog);
                return catalog;
            }
        }

        /**
         * The most widely used bridge: view models, reachability, token providers, the book data
         * sources, the puzzles repository and OpenBookHelper all read the ServiceManager through
         * it. The private methods call the host directly instead.
         */
        public static final class ProvideServiceManagerProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            /**
             * Host failures or nulls surface here at the consumer's get(), not when the component
             * is built, because nothing calls this during initialize().
             */
            @Override
            public ServiceManager get() {
                ServiceManager manager = coreDependencies.provideServiceManager();
                Preconditions.checkNotNullFromComponent(manager);
                return manager;
            }
        }

        /**
         * Supplies view models such as auto-delivery, hub, search, issues, details, list and
         * puzzle list, plus DeepLinking.
         */
        public static final class ProvideResourcesManagerProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideResourcesManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ResourcesManager get() {
                ResourcesManager manager = coreDependencies.provideResourcesManager();
                Preconditions.checkNotNullFromComponent(manager);
                return manager;
            }
        }

        /**
         * Read by the reconnect and co-branding use cases, the hotzone and featured-content
         * repositories, and the hub and new-order view models.
         */
        public static final class ProvideHotzoneControllerProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public HotzoneController get() {
                HotzoneController controller = coreDependencies.provideHotzoneController();
                Preconditions.checkNotNullFromComponent(controller);
                return controller;
            }
        }

        /**
         * The widest-reaching configuration input, feeding reachability, the books local data
         * source, featured content, subscriptions and most view models.
         */
        public static final class ProvideAppConfigurationProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AppConfiguration get() {
                AppConfiguration configuration = coreDependencies.provideAppConfiguration();
                Preconditions.checkNotNullFromComponent(configuration);
                return configuration;
            }
        }

        /**
         * Read by AboutViewModel, the Retrofit setup and the license service; the two memoized
         * consumers read it once each.
         */
        public static final class ProvideGeneralInfoProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public GeneralInfo get() {
                GeneralInfo info = coreDependencies.provideGeneralInfo();
                Preconditions.checkNotNullFromComponent(info);
                return info;
            }
        }

        /**
         * Used only by the reconnect-to-expired-hotzone use case.
         */
        public static final class ProvideClientConfigRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ClientConfigRepository get() {
                ClientConfigRepository repository = coreDependencies.provideClientConfigRepository();
                Preconditions.checkNotNullFromComponent(repository);
                return repository;
            }
        }

        /**
         * Read by HotspotWelcomeViewModel and the provider-based co-branding use cases; the
         * private helper method bypasses this bridge.
         */
        public static final class ProvideCoBrandingRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideCoBrandingRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public CoBrandingConfigurationRepository get() {
                CoBrandingConfigurationRepository repository = coreDependencies.provideCoBrandingRepository();
                Preconditions.checkNotNullFromComponent(repository);
                return repository;
            }
        }

        /**
         * Used by the reconnect use case and the book-details, hub and new-order view models.
         */
        public static final class ProvideAnalyticsServiceProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AnalyticsService get() {
                AnalyticsService service = coreDependencies.provideAnalyticsService();
                Preconditions.checkNotNullFromComponent(service);
                return service;
            }
        }

        /**
         * Feeds the notification-permission use case and the hub view model; the hub fragment gets
         * the same kind of object directly from the host.
         */
        public static final class ProvidePermissionHelperWrapperProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvidePermissionHelperWrapperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public PermissionHelperWrapper get() {
                PermissionHelperWrapper wrapper = coreDependencies.providePermissionHelperWrapper();
                Preconditions.checkNotNullFromComponent(wrapper);
                return wrapper;
            }
        }

        /**
         * Shared input of the trial-eligibility delegate and the memoized subscriptions
         * repository.
         */
        public static final class ProvideTrialEligibilityServiceProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideTrialEligibilityServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public TrialEligibilityService get() {
                TrialEligibilityService service = coreDependencies.provideTrialEligibilityService();
                Preconditions.checkNotNullFromComponent(service);
                return service;
            }
        }

        /**
         * Consumed only by PublicationDetailsViewModel.
         */
        public static final class ProvideBundleRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideBundleRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public BundleRepository get() {
                BundleRepository repository = coreDependencies.provideBundleRepository();
                Preconditions.checkNotNullFromComponent(repository);
                return repository;
            }
        }

        /**
         * Consumed only by NewOrderViewModel.
         */
        public static final class ProvideIssueRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideIssueRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public IssueRepository get() {
                IssueRepository repository = coreDependencies.provideIssueRepository();
                Preconditions.checkNotNullFromComponent(repository);
                return repository;
            }
        }

        /**
         * Feeds the sign-in data source and the memoized subscriptions data source.
         */
        public static final class ProvideDqRequestHelperProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideDqRequestHelperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DqRequestHelper get() {
                DqRequestHelper helper = coreDependencies.provideDqRequestHelper();
                Preconditions.checkNotNullFromComponent(helper);
                return helper;
            }
        }
    }
}
