/*
 * Assembles the flow module's dependency graph from one CoreDependencies object and fills the
 * injectable fields of nine fragment types. The Builder must receive that object before build
 * creates a FlowComponentImpl, whose constructor wires every provider once. Service providers
 * forward each get to CoreDependencies with a null check. View-model providers are built from
 * them, and six are collected into a class-keyed map behind one memoized
 * ViewModelProvider.Factory. The inject overloads hand that shared factory to most fragments, and
 * ArticleFragment and BookmarksFragment also receive services read directly from CoreDependencies.
 */
package com.evsanor.dravino.android.flow.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.flow.BookmarksFragment;
import com.evsanor.dravino.android.flow.BookmarksFragment_MembersInjector;
import com.evsanor.dravino.android.flow.CategoryFragment;
import com.evsanor.dravino.android.flow.CategoryFragment_MembersInjector;
import com.evsanor.dravino.android.flow.NewsfeedFragment;
import com.evsanor.dravino.android.flow.NewsfeedFragment_MembersInjector;
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel;
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel_Factory;
import com.evsanor.dravino.android.flow.articles.ArticleFragment_MembersInjector;
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment_MembersInjector;
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel;
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel_Factory;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment_MembersInjector;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel_Factory;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment_MembersInjector;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel;
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Provider;

import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Objects;

/**
 * Holds only static entry points; the private constructor prevents instances, and components come
 * from builder().
 */
public final class DaggerFlowComponent {
  private DaggerFlowComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until coreDependencies is called, and build rejects that state.
     */
    private CoreDependencies coreDependencies;

    private Builder() {
    }

    public Builder coreDependencies(CoreDependencies coreDependencies) {
      // requireNonNull throws NullPointerException at once, so a null argument fails here rather
      // than when build runs.
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    public FlowComponent build() {
      // Throws if coreDependencies was never set, so each component holds the one object all its
      // providers read from. Every build call creates a new component with its own providers and
      // its own memoized factory.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new FlowComponentImpl(coreDependencies);
    }
  }

  public static final class FlowComponentImpl implements FlowComponent {
    /**
     * Kept alongside the providers because several inject methods read services straight from it
     * at injection time rather than through the provider fields.
     */
    private final CoreDependencies coreDependencies;

    private final FlowComponentImpl flowComponentImpl = this;

    /**
     * These provider fields are set once in initialize and never reassigned. Each service provider
     * wraps one CoreDependencies method, and each view-model provider is built from some of them.
     */
    private Provider<FlowRouterViewModel> flowRouterViewModelProvider;

    private Provider<ArticlePreviewLayoutManager> provideUiArticlePreviewLayoutManagerProvider;

    private Provider<AppConfiguration> provideAppConfigurationProvider;

    private Provider<ArticlesViewModel> articlesViewModelProvider;

    private Provider<AnalyticsService> provideAnalyticsServiceProvider;

    private Provider<AdvertisementFramework> provideAdvertisementFrameworkProvider;

    private Provider<HomeFeedViewModel> homeFeedViewModelProvider;

    private Provider<UserSettings> provideUserSettingsProvider;

    private Provider<ArticleFragmentViewModel> articleFragmentViewModelProvider;

    private Provider<ServiceManager> provideServiceManagerProvider;

    private Provider<AutoTranslationRepository> provideAutoTranslationRepositoryProvider;

    /**
     * Maps each of the six view-model classes to its provider; it is the only input to the factory
     * below.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Memoized, so every fragment injected by this component receives the same
     * ViewModelProvider.Factory instance.
     */
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Wires every provider before the constructor returns, so no inject call can see an unset
     * provider field.
     */
    private FlowComponentImpl(CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;
      initialize(coreDependenciesParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreDependencies coreDependenciesParam) {
      // Order matters: each create call receives the current field values, so a service provider
      // must be assigned before any view-model factory that uses it. Moving a factory line above
      // its inputs would hand it null.
      this.provideUiArticlePreviewLayoutManagerProvider = new ProvideUiArticlePreviewLayoutManagerProvider(coreDependenciesParam);
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      // FlowRouterViewModel depends on the layout manager and app configuration providers; the
      // HomeFeed and ArticleFragment view models below reuse the same configuration provider
      // object.
      this.flowRouterViewModelProvider = FlowRouterViewModel_Factory.create(provideUiArticlePreviewLayoutManagerProvider, provideAppConfigurationProvider);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      this.provideAdvertisementFrameworkProvider = new ProvideAdvertisementFrameworkProvider(coreDependenciesParam);
      // Reuses the analytics and advertisement providers, which ArticleFragmentViewModel also
      // receives; HomeFeedViewModel receives analytics too.
      this.articlesViewModelProvider = ArticlesViewModel_Factory.create(provideAnalyticsServiceProvider, provideAdvertisementFrameworkProvider);
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      // The only view model here that receives the UserSettings provider.
      this.homeFeedViewModelProvider = HomeFeedViewModel_Factory.create(provideAppConfigurationProvider, provideUserSettingsProvider, provideAnalyticsServiceProvider);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      this.provideAutoTranslationRepositoryProvider = new ProvideAutoTranslationRepositoryProvider(coreDependenciesParam);
      // Takes the widest set of inputs: five service providers, two of which, service manager and
      // auto-translation, no other view model receives.
      this.articleFragmentViewModelProvider = ArticleFragmentViewModel_Factory.create(provideAppConfigurationProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider, provideAdvertisementFrameworkProvider, provideAutoTranslationRepositoryProvider);
      // Builds a class-keyed map sized for six entries, one per put. The raw Provider casts are
      // needed because, under Java generics, a Provider of a subtype is not a Provider<ViewModel>.
      // For example, a lookup of HomeFeedViewModel.class yields homeFeedViewModelProvider. The
      // DataProviderViewModel entry is that class's shared factory, which has no inputs.
      this.mapOfClassOfAndProviderOfViewModelProvider = dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6).put(FlowRouterViewModel.class, (Provider) flowRouterViewModelProvider).put(ArticlesViewModel.class, (Provider) articlesViewModelProvider).put(HomeFeedViewModel.class, (Provider) homeFeedViewModelProvider).put(ArticleFragmentViewModel.class, (Provider) articleFragmentViewModelProvider).put(DataProviderViewModel.class, (Provider) DataProviderViewModel_Factory.create()).put(CategoryViewModel.class, (Provider) CategoryViewModel_Factory.create()).build();
      // DoubleCheck.provider memoizes the wrapped provider. The first get builds the factory from
      // the map, and later gets return that same instance.
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) ViewModelFactory_Factory.create((javax.inject.Provider) mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Each inject overload only delegates to the matching private helper below, which returns the
     * same instance it was given.
     */
    @Override
    public void inject(FlowRouterFragment flowRouterFragment) {
      injectFlowRouterFragment(flowRouterFragment);
    }

    @Override
    public void inject(ArticleFragment articleFragment) {
      injectArticleFragment(articleFragment);
    }

    @Override
    public void inject(HomeFeedFragment homeFeedFragment) {
      injectHomeFeedFragment(homeFeedFragment);
    }

    @Override
    public void inject(NewsfeedFragment newsfeedFragment) {
      injectNewsfeedFragment(newsfeedFragment);
    }

    @Override
    public void inject(ArticleCategoryFragment articleCategoryFragment) {
      injectArticleCategoryFragment(articleCategoryFragment);
    }

    @Override
    public void inject(ArticleSimilarFragment articleSimilarFragment) {
      injectArticleSimilarFragment(articleSimilarFragment);
    }

    @Override
    public void inject(BookmarksFragment bookmarksFragment) {
      injectBookmarksFragment(bookmarksFragment);
    }

    @Override
    public void inject(DataProviderFragment dataProviderFragment) {
      injectDataProviderFragment(dataProviderFragment);
    }

    @Override
    public void inject(CategoryFragment categoryFragment) {
      injectCategoryFragment(categoryFragment);
    }

    private FlowRouterFragment injectFlowRouterFragment(FlowRouterFragment instance) {
      // get on the memoized provider returns the shared factory, so this fragment and every other
      // one receive the same object.
      FlowRouterFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Besides the shared factory, reads three services straight from CoreDependencies on each
     * injection. Each null check runs before its field is set, so a null result throws and leaves
     * the later fields unset.
     */
    private ArticleFragment injectArticleFragment(ArticleFragment instance) {
      ArticleFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      // Calls the same CoreDependencies method as provideAdvertisementFrameworkProvider, with the
      // same null check, but without going through that provider.
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNullFromComponent(advertisementFramework);
      ArticleFragment_MembersInjector.injectAdvertisementFramework(instance, advertisementFramework);
      AdsRepository adsRepository = coreDependencies.provideAdsRepository();
      Preconditions.checkNotNullFromComponent(adsRepository);
      ArticleFragment_MembersInjector.injectAdsRepository(instance, adsRepository);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNullFromComponent(analyticsService);
      ArticleFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsService);
      return instance;
    }

    private HomeFeedFragment injectHomeFeedFragment(HomeFeedFragment instance) {
      HomeFeedFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private NewsfeedFragment injectNewsfeedFragment(NewsfeedFragment instance) {
      NewsfeedFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private ArticleCategoryFragment injectArticleCategoryFragment(ArticleCategoryFragment instance) {
      // Reuses FlowRouterFragment's injector to set the view-model factory; ArticleSimilarFragment
      // below is handled the same way.
      FlowRouterFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private ArticleSimilarFragment injectArticleSimilarFragment(ArticleSimilarFragment instance) {
      FlowRouterFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private BookmarksFragment injectBookmarksFragment(BookmarksFragment instance) {
      // BookmarksFragment gets no view-model factory. Its only injected value is UserSettings,
      // read from CoreDependencies on each injection rather than through
      // provideUserSettingsProvider.
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNullFromComponent(userSettings);
      BookmarksFragment_MembersInjector.injectUserSettings(instance, userSettings);
      return instance;
    }

    private DataProviderFragment injectDataProviderFragment(DataProviderFragment instance) {
      // Calls the static injector method directly, which has the same effect as
      // DataProviderFragment_MembersInjector.injectMembers given the shared factory.
      DataProviderFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
      CategoryFragment_MembersInjector.injectViewModelProvider(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adapts one CoreDependencies method to the Provider interface. get calls that method anew
     * each time with no caching here, so instance reuse depends on CoreDependencies, and a null
     * result throws. The six provider classes below follow the same pattern.
     */
    public static final class ProvideUiArticlePreviewLayoutManagerProvider implements Provider<ArticlePreviewLayoutManager> {
      private final CoreDependencies coreDependencies;

      public ProvideUiArticlePreviewLayoutManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ArticlePreviewLayoutManager get() {
        ArticlePreviewLayoutManager manager = coreDependencies.provideUiArticlePreviewLayoutManager();
        Preconditions.checkNotNullFromComponent(manager);
        return manager;
      }
    }

    /**
     * Shared by the FlowRouter, HomeFeed and ArticleFragment view-model providers.
     */
    public static final class ProvideAppConfigurationProvider implements Provider<AppConfiguration> {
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
     * Feeds the Articles, HomeFeed and ArticleFragment view models; ArticleFragment's own
     * analytics field bypasses it.
     */
    public static final class ProvideAnalyticsServiceProvider implements Provider<AnalyticsService> {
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
     * Feeds the Articles and ArticleFragment view models.
     */
    public static final class ProvideAdvertisementFrameworkProvider implements Provider<AdvertisementFramework> {
      private final CoreDependencies coreDependencies;

      public ProvideAdvertisementFrameworkProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AdvertisementFramework get() {
        AdvertisementFramework framework = coreDependencies.provideAdvertisementFramework();
        Preconditions.checkNotNullFromComponent(framework);
        return framework;
      }
    }

    /**
     * Used only by HomeFeedViewModel's provider.
     */
    public static final class ProvideUserSettingsProvider implements Provider<UserSettings> {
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
     * Used only by ArticleFragmentViewModel's provider.
     */
    public static final class ProvideServiceManagerProvider implements Provider<ServiceManager> {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceManager get() {
        ServiceManager manager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNullFromComponent(manager);
        return manager;
      }
    }

    /**
     * Used only by ArticleFragmentViewModel's provider.
     */
    public static final class ProvideAutoTranslationRepositoryProvider implements Provider<AutoTranslationRepository> {
      private final CoreDependencies coreDependencies;

      public ProvideAutoTranslationRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AutoTranslationRepository get() {
        AutoTranslationRepository repository = coreDependencies.provideAutoTranslationRepository();
        Preconditions.checkNotNullFromComponent(repository);
        return repository;
      }
    }
  }
}
