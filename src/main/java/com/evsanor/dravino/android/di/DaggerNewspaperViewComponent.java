/*
 * Builds the object graph that fills a NewspaperView's injected fields. Builder collects two radio
 * modules, each defaulting to a new instance, plus a required CoreDependencies, and build() passes
 * them to NewspaperViewComponentImpl, whose initialize() wires every provider once. Services
 * constructed here (analytic tracker, reachability, translation, reading map, radio mapper and
 * radio repository) are wrapped in DoubleCheck, so each is made at most once per component. Values
 * owned by CoreDependencies are fetched again through small delegating factories on every request.
 * inject() then pulls each value and writes it into the view through
 * NewspaperView_MembersInjector.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.NewspaperView_MembersInjector;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.ReachabilityService;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.ReadArticlesApi;
import com.evsanor.dravino.android.core.net.ReadArticlesApi_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.translation.TranslationController_Factory;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.di.RadioMapperModule;
import com.evsanor.dravino.android.radio.v2.di.RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory;
import com.evsanor.dravino.android.radio.v2.di.RadioNetworkModule;
import com.evsanor.dravino.android.radio.v2.di.RadioNetworkModule_ProvidesRadioRepositoryFactory;

import java.util.Objects;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNewspaperViewComponent {
  // Only the static builder() is offered; nothing in the class creates an instance of the outer
  // type.
  private DaggerNewspaperViewComponent() {
  }

  // Each call returns a fresh Builder, and each component built from it gets its own DoubleCheck
  // caches, so separate components share no cached services.
  public static Builder builder() {
    return new Builder();
  }

  // Every setter rejects null at once with NullPointerException and returns the same builder for
  // chaining; calling a setter twice keeps the last value.
  public static final class Builder {
    private RadioNetworkModule radioNetworkModule;

    private RadioMapperModule radioMapperModule;

    private CoreDependencies coreDependencies;

    private Builder() {
    }

    /**
     * The module is only null-checked and then dropped; nothing is stored, so passing one changes
     * no binding in the built component.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Objects.requireNonNull(apiModule);
      return this;
    }

    public Builder radioNetworkModule(RadioNetworkModule radioNetworkModule) {
      this.radioNetworkModule = Objects.requireNonNull(radioNetworkModule);
      return this;
    }

    public Builder radioMapperModule(RadioMapperModule radioMapperModule) {
      this.radioMapperModule = Objects.requireNonNull(radioMapperModule);
      return this;
    }

    public Builder coreDependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    /**
     * The radio modules fall back to new instances, but CoreDependencies has no default:
     * checkBuilderRequirement throws IllegalStateException if coreDependencies() was never called.
     * The defaults are written back into the builder fields, so a second build() reuses the same
     * module objects while still creating a new component.
     */
    public NewspaperViewComponent build() {
      if(radioNetworkModule == null) {
        this.radioNetworkModule = new RadioNetworkModule();
      }
      if(radioMapperModule == null) {
        this.radioMapperModule = new RadioMapperModule();
      }
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new DaggerNewspaperViewComponent.NewspaperViewComponentImpl(radioNetworkModule, radioMapperModule, coreDependencies);
    }
  }

  // One graph per build() call; cached services live as long as this object.
  public static final class NewspaperViewComponentImpl implements NewspaperViewComponent {
    /**
     * Kept so injectNewspaperView can ask it directly for the values that have no provider field
     * here.
     */
    private final CoreDependencies coreDependencies;

    private final NewspaperViewComponentImpl newspaperViewComponentImpl = this;

    /**
     * Factory-typed fields build or fetch a value on every get(); Provider-typed fields hold
     * DoubleCheck wrappers that keep the first value for the component's lifetime.
     */
    private Factory<Context> provideContextProvider;

    private Provider<AnalyticTrackerService> analyticTrackerServiceProvider;

    private Factory<AppConfiguration> provideAppConfigurationProvider;

    private Provider<ReachabilityService> reachabilityServiceProvider;

    private Factory<ServiceManager> provideServiceManagerProvider;

    private Provider<ServiceReachability> serviceReachabilityProvider;

    private Factory<HotzoneController> provideHotzoneControllerProvider;

    private Factory<AutoTranslationRepository> provideAutoTranslationRepositoryProvider;

    private Provider<TranslationController> translationControllerProvider;

    private Factory<ReadArticlesApi> readArticlesApiProvider;

    private Provider<ReadingMapService> readingMapServiceProvider;

    private Factory<DqRequestHelper> provideDqRequestHelperProvider;

    private Provider providesXmlNodeToRadioItemMapperProvider;

    private Provider<RadioRepository> providesRadioRepositoryProvider;

    /**
     * coreDependencies is stored and all providers are wired before the constructor returns, so
     * the component is complete before inject() can be reached.
     */
    private NewspaperViewComponentImpl(RadioNetworkModule radioNetworkModuleParam,
        RadioMapperModule radioMapperModuleParam, CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;

      initialize(radioNetworkModuleParam, radioMapperModuleParam, coreDependenciesParam);

    }

    /**
     * Order matters: each create() captures the provider objects passed to it, so a field must be
     * assigned before any line that passes it on. Moving serviceReachabilityProvider below
     * translationControllerProvider, for example, would hand a null provider to
     * TranslationController_Factory.
     */
    private void initialize(final RadioNetworkModule radioNetworkModuleParam,
        final RadioMapperModule radioMapperModuleParam, final CoreDependencies coreDependenciesParam) {
      this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
      this.analyticTrackerServiceProvider = DoubleCheck.provider(AnalyticTrackerService_Factory.create(provideContextProvider));
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      // This single cached ServiceReachability feeds TranslationController and ReadArticlesApi and
      // is also injected into the view, so all three see the same object.
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
      this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
      this.provideAutoTranslationRepositoryProvider = new ProvideAutoTranslationRepositoryProvider(coreDependenciesParam);
      this.translationControllerProvider = DoubleCheck.provider(TranslationController_Factory.create(serviceReachabilityProvider, provideHotzoneControllerProvider, provideAppConfigurationProvider, provideAutoTranslationRepositoryProvider));
      // Not wrapped in DoubleCheck, so each get() on it builds a new ReadArticlesApi; here only
      // ReadingMapService's factory receives it.
      this.readArticlesApiProvider = ReadArticlesApi_Factory.create(serviceReachabilityProvider);
      this.readingMapServiceProvider = DoubleCheck.provider(ReadingMapService_Factory.create(readArticlesApiProvider));
      this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
      this.providesXmlNodeToRadioItemMapperProvider = DoubleCheck.provider(RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory.create(radioMapperModuleParam));
      // The repository factory receives the module instance chosen in build() together with the
      // delegating DqRequestHelper factory and the cached radio mapper.
      this.providesRadioRepositoryProvider = DoubleCheck.provider(RadioNetworkModule_ProvidesRadioRepositoryFactory.create(radioNetworkModuleParam, provideDqRequestHelperProvider, providesXmlNodeToRadioItemMapperProvider));
    }

    /**
     * Injecting a second view from the same component gives it the same cached services but
     * re-fetches every CoreDependencies value.
     */
    @Override
    public void inject(NewspaperView newspaperView) {
      injectNewspaperView(newspaperView);
    }

    /**
     * Fields are written in a fixed order; a null from any CoreDependencies method throws
     * NullPointerException at that step, leaving the fields set before it already written.
     */
    private NewspaperView injectNewspaperView(NewspaperView instance) {
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNullFromComponent(userSettings);
      NewspaperView_MembersInjector.injectMUserSettings(instance, userSettings);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNullFromComponent(navigationController);
      NewspaperView_MembersInjector.injectMNavigationController(instance, navigationController);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNullFromComponent(serviceManager);
      NewspaperView_MembersInjector.injectMServiceManager(instance, serviceManager);
      // Values from Provider-typed fields, such as this tracker, are the same object on every
      // inject() call of this component.
      NewspaperView_MembersInjector.injectMCustomAnalytics(instance, analyticTrackerServiceProvider.get());
      NewspaperDbAdapter newspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
      Preconditions.checkNotNullFromComponent(newspaperDbAdapter);
      NewspaperView_MembersInjector.injectMNewspaperProvider(instance, newspaperDbAdapter);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNullFromComponent(analyticsService);
      NewspaperView_MembersInjector.injectMAnalyticsTracker(instance, analyticsService);
      MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
      Preconditions.checkNotNullFromComponent(myLibraryCatalog);
      NewspaperView_MembersInjector.injectMMyLibraryCatalog(instance, myLibraryCatalog);
      NewspaperView_MembersInjector.injectMServiceReachibility(instance, serviceReachabilityProvider.get());
      CrashReportService crashReportService = coreDependencies.provideCrashReportService();
      Preconditions.checkNotNullFromComponent(crashReportService);
      NewspaperView_MembersInjector.injectMCrashReportService(instance, crashReportService);
      NewspaperView_MembersInjector.injectMTranslationController(instance, translationControllerProvider.get());
      NewspaperView_MembersInjector.injectMReadingMapService(instance, readingMapServiceProvider.get());
      // AppConfiguration and HotzoneController are read from coreDependencies directly here, the
      // same source that the delegating factories given to TranslationController read from.
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNullFromComponent(appConfiguration);
      NewspaperView_MembersInjector.injectMAppConfiguration(instance, appConfiguration);
      // The first get() here may construct the radio repository, which pulls a DqRequestHelper
      // from CoreDependencies and the cached radio mapper.
      NewspaperView_MembersInjector.injectMRadioRepository(instance, providesRadioRepositoryProvider.get());
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNullFromComponent(hotzoneController);
      NewspaperView_MembersInjector.injectMHotzoneController(instance, hotzoneController);
      return instance;
    }

    /**
     * Each nested Provide class adapts one CoreDependencies method to a Factory: nothing is
     * cached, every get() calls the method again, and a null result throws NullPointerException.
     */
    public static final class ProvideContextProvider implements Factory<Context> {
      private final CoreDependencies coreDependencies;

      public ProvideContextProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public Context get() {
        Context context = coreDependencies.provideContext();
        Preconditions.checkNotNullFromComponent(context);
        return context;
      }
    }

    /**
     * Passed to ReachabilityService_Factory and TranslationController_Factory.
     */
    public static final class ProvideAppConfigurationProvider implements Factory<AppConfiguration> {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNullFromComponent(appConfiguration);
        return appConfiguration;
      }
    }

    /**
     * Passed only to ServiceReachability_Factory; the view's own ServiceManager is fetched
     * directly in injectNewspaperView.
     */
    public static final class ProvideServiceManagerProvider implements Factory<ServiceManager> {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public ServiceManager get() {
        ServiceManager serviceManager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNullFromComponent(serviceManager);
        return serviceManager;
      }
    }

    /**
     * Passed only to TranslationController_Factory.
     */
    public static final class ProvideHotzoneControllerProvider implements Factory<HotzoneController> {
      private final CoreDependencies coreDependencies;

      public ProvideHotzoneControllerProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public HotzoneController get() {
        HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
        Preconditions.checkNotNullFromComponent(hotzoneController);
        return hotzoneController;
      }
    }

    /**
     * Passed only to TranslationController_Factory.
     */
    public static final class ProvideAutoTranslationRepositoryProvider implements Factory<AutoTranslationRepository> {
      private final CoreDependencies coreDependencies;

      public ProvideAutoTranslationRepositoryProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AutoTranslationRepository get() {
        AutoTranslationRepository autoTranslationRepository = coreDependencies.provideAutoTranslationRepository();
        Preconditions.checkNotNullFromComponent(autoTranslationRepository);
        return autoTranslationRepository;
      }
    }

    /**
     * Passed only to the radio repository factory, which is cached, so the DqRequestHelper it
     * holds is the one returned when that repository was first built.
     */
    public static final class ProvideDqRequestHelperProvider implements Factory<DqRequestHelper> {
      private final CoreDependencies coreDependencies;

      public ProvideDqRequestHelperProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public DqRequestHelper get() {
        DqRequestHelper dqRequestHelper = coreDependencies.provideDqRequestHelper();
        Preconditions.checkNotNullFromComponent(dqRequestHelper);
        return dqRequestHelper;
      }
    }
  }
}
