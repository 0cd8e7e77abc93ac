/*
 * Wires the settings feature's object graph: a builder takes the CoreDependencies, and the
 * component builds providers that fetch core services from it, creates the three settings
 * repositories as per-component singletons, and maps each settings view model class to its
 * factory. inject then fills each fragment's fields, giving each the shared
 * ViewModelProvider.Factory and, for SettingsAllFragment, helpers and core objects too. Every
 * value taken from CoreDependencies is null-checked on each fetch, so a missing core binding fails
 * at injection time.
 */
package com.evsanor.dravino.android.settings.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.settings.repository.DebugDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.SettingsDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel_Factory;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel_Factory;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel_Factory;

import dagger.internal.Preconditions;

import java.util.LinkedHashMap;
import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Factory;
/**
 * Not instantiable; components are made only through builder().
 */
public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each instance comes from one build() call; its providers are created once in initialize and
   * shared by every inject call on it.
   */
  public static final class SettingsComponentImpl implements SettingsComponent {
    /**
     * Unscoped repository factories; they are reached only through the DoubleCheck wrappers below.
     */
    private Factory settingsDataRepositoryProvider;

    private Factory debugDataRepositoryProvider;

    private Factory hotzoneDataRepositoryProvider;

    /**
     * DoubleCheck wrappers: the first get creates the repository and later gets return the same
     * object, so every view model and helper of this component shares it.
     */
    private dagger.internal.Provider bindSettingsRepository$settings_releaseProvider;

    private dagger.internal.Provider bindDebugRepository$settings_releaseProvider;

    private dagger.internal.Provider bindHotzoneRepository$settings_releaseProvider;

    private Factory settingsAllViewModelProvider;

    private Factory autoTranslateSettingsViewModelProvider;

    private Factory settingsViewModelProvider;

    /**
     * Map from view model class to its factory, read by the ViewModelFactory.
     */
    private Factory mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Scoped, so every fragment injected by this component receives the same factory object.
     */
    private dagger.internal.Provider viewModelFactoryProvider;

    /**
     * Core-forwarding providers; each get reads coreDependencies again, and nothing is cached at
     * this level.
     */
    private Factory provideUserSettingsProvider;

    private Factory provideAppConfigurationProvider;

    private Factory provideMyLibraryCatalogProvider;

    private Factory provideAutoTranslationRepositoryProvider;

    private Factory provideGeneralInfoProvider;

    private Factory provideAnalyticsServiceProvider;

    private Factory provideHotzoneControllerProvider;

    private Factory provideServiceMapperProvider;

    private Factory provideResourceUrlDownloaderProvider;

    private Factory provideDeviceAuthorizationManagerProvider;

    private Factory provideServiceManagerProvider;

    private final SettingsComponentImpl settingsComponentImpl = this;

    /**
     * Also read directly by the helper builders and field injection, bypassing the provider
     * classes.
     */
    private final CoreDependencies coreDependencies;

    /**
     * initialize runs inside the constructor, so every provider exists before any inject call can
     * happen.
     */
    private SettingsComponentImpl(CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;
      initialize(coreDependenciesParam);
    }

    /**
     * Builds a new helper on each call around the shared settings repository, fetching the context
     * from core each time.
     */
    private SettingsStorageHelper settingsStorageHelper() {
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNullFromComponent(context);
      SettingsRepository repository = (SettingsRepository) bindSettingsRepository$settings_releaseProvider.get();
      return new SettingsStorageHelper(context, repository);
    }

    /**
     * Like the storage helper, a new instance per call, adding the navigation controller from
     * core; both values are null-checked before use.
     */
    private DebugCommandHelper debugCommandHelper() {
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNullFromComponent(context);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNullFromComponent(navigationController);
      SettingsRepository repository = (SettingsRepository) bindSettingsRepository$settings_releaseProvider.get();
      return new DebugCommandHelper(context, navigationController, repository);
    }

    /**
     * Order matters because each factory receives providers as arguments: core providers come
     * before the repository factories, repositories before the view model factories, and the map
     * before the ViewModelFactory.
     */
    private void initialize(final CoreDependencies coreDependenciesParam) {
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      this.provideMyLibraryCatalogProvider = new ProvideMyLibraryCatalogProvider(coreDependenciesParam);
      this.provideAutoTranslationRepositoryProvider = new ProvideAutoTranslationRepositoryProvider(coreDependenciesParam);
      this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
      // The settings repository draws on five core values: user settings, app configuration,
      // library catalog, auto-translation repository and general info.
      this.settingsDataRepositoryProvider = SettingsDataRepository_Factory.create(provideUserSettingsProvider, provideAppConfigurationProvider, provideMyLibraryCatalogProvider, provideAutoTranslationRepositoryProvider, provideGeneralInfoProvider);
      // Wrapping the factory makes the settings repository a single instance for this component.
      this.bindSettingsRepository$settings_releaseProvider = DoubleCheck.provider(settingsDataRepositoryProvider);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
      // The hotzone repository needs only the hotzone controller.
      this.hotzoneDataRepositoryProvider = HotzoneDataRepository_Factory.create(provideHotzoneControllerProvider);
      this.bindHotzoneRepository$settings_releaseProvider = DoubleCheck.provider(hotzoneDataRepositoryProvider);
      this.provideServiceMapperProvider = new ProvideServiceMapperProvider(coreDependenciesParam);
      this.provideResourceUrlDownloaderProvider = new ProvideResourceUrlDownloaderProvider(coreDependenciesParam);
      this.provideDeviceAuthorizationManagerProvider = new ProvideDeviceAuthorizationManagerProvider(coreDependenciesParam);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      // The debug repository reuses the user settings provider alongside four more core providers.
      this.debugDataRepositoryProvider = DebugDataRepository_Factory.create(provideUserSettingsProvider, provideServiceMapperProvider, provideResourceUrlDownloaderProvider, provideDeviceAuthorizationManagerProvider, provideServiceManagerProvider);
      this.bindDebugRepository$settings_releaseProvider = DoubleCheck.provider(debugDataRepositoryProvider);
      // SettingsAllViewModel takes all three shared repositories plus analytics, so it sees the
      // same repository objects as the helpers.
      this.settingsAllViewModelProvider = SettingsAllViewModel_Factory.create(bindSettingsRepository$settings_releaseProvider, provideAnalyticsServiceProvider, bindHotzoneRepository$settings_releaseProvider, bindDebugRepository$settings_releaseProvider);
      // Depends only on core values and reads no settings repository.
      this.autoTranslateSettingsViewModelProvider = AutoTranslateSettingsViewModel_Factory.create(provideAutoTranslationRepositoryProvider, provideAnalyticsServiceProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(bindSettingsRepository$settings_releaseProvider);
      // Capacity 3 matches the three entries put below; a view model class missing from this map
      // has no factory here.
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(3);
      mapBuilder.put(SettingsAllViewModel.class, settingsAllViewModelProvider);
      mapBuilder.put(AutoTranslateSettingsViewModel.class, autoTranslateSettingsViewModelProvider);
      mapBuilder.put(SettingsViewModel.class, settingsViewModelProvider);
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      // Scoped around the map, so the factory and its map are created once per component.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    @Override
    public void inject(SettingsAllFragment fragment) {
      injectSettingsAllFragment(fragment);
    }

    @Override
    public void inject(AutoTranslateSettingsFragment fragment) {
      injectAutoTranslateSettingsFragment(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Sets fields in order: the shared view model factory, fresh storage and debug helpers, then
     * the hotzone controller and permission helper read straight from core.
     */
    private SettingsAllFragment injectSettingsAllFragment(SettingsAllFragment instance) {
      SettingsAllFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      SettingsAllFragment_MembersInjector.injectSettingsStorageHelper(instance, settingsStorageHelper());
      SettingsAllFragment_MembersInjector.injectDebugCommandHelper(instance, debugCommandHelper());
      // Fetched directly rather than through provideHotzoneControllerProvider, with the same null
      // check.
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNullFromComponent(hotzoneController);
      SettingsAllFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
      PermissionHelperWrapper permissionHelper = coreDependencies.providePermissionHelperWrapper();
      Preconditions.checkNotNullFromComponent(permissionHelper);
      SettingsAllFragment_MembersInjector.injectPermissionHelper(instance, permissionHelper);
      return instance;
    }

    /**
     * Only the shared view model factory is injected here.
     */
    private AutoTranslateSettingsFragment injectAutoTranslateSettingsFragment(
        AutoTranslateSettingsFragment instance) {
      AutoTranslateSettingsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Receives the same single factory object as the other two fragments.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adapts one CoreDependencies method to a Factory: get forwards the call on every use and
     * throws if core returns null. It feeds the settings and debug repository factories.
     */
    public static final class ProvideUserSettingsProvider implements Factory {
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
     * Same forwarding-and-check pattern for the app configuration, consumed only by the settings
     * repository factory.
     */
    public static final class ProvideAppConfigurationProvider implements Factory {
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
     * Same pattern for the library catalog, used only by the settings repository factory.
     */
    public static final class ProvideMyLibraryCatalogProvider implements Factory {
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
     * Same pattern; its value feeds both the settings repository and the auto-translate view
     * model.
     */
    public static final class ProvideAutoTranslationRepositoryProvider implements Factory {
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

    /**
     * Same pattern for general info, consumed only by the settings repository factory.
     */
    public static final class ProvideGeneralInfoProvider implements Factory {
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
     * Same pattern; analytics goes to both the settings-all and auto-translate view models.
     */
    public static final class ProvideAnalyticsServiceProvider implements Factory {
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
     * Same pattern; feeds only the hotzone repository, while the fragment field is filled by a
     * direct core call instead.
     */
    public static final class ProvideHotzoneControllerProvider implements Factory {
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
     * Same pattern, consumed only by the debug repository factory.
     */
    public static final class ProvideServiceMapperProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideServiceMapperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceMapper get() {
        ServiceMapper mapper = coreDependencies.provideServiceMapper();
        Preconditions.checkNotNullFromComponent(mapper);
        return mapper;
      }
    }

    /**
     * Same pattern, consumed only by the debug repository factory.
     */
    public static final class ProvideResourceUrlDownloaderProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideResourceUrlDownloaderProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ResourceUrlDownloader get() {
        ResourceUrlDownloader downloader = coreDependencies.provideResourceUrlDownloader();
        Preconditions.checkNotNullFromComponent(downloader);
        return downloader;
      }
    }

    /**
     * Same pattern, consumed only by the debug repository factory.
     */
    public static final class ProvideDeviceAuthorizationManagerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideDeviceAuthorizationManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DeviceAuthorizationManager get() {
        DeviceAuthorizationManager manager = coreDependencies.provideDeviceAuthorizationManager();
        Preconditions.checkNotNullFromComponent(manager);
        return manager;
      }
    }

    /**
     * Same pattern, consumed only by the debug repository factory.
     */
    public static final class ProvideServiceManagerProvider implements Factory {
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
  }

  /**
   * Collects the one required dependency; each build yields a separate component with its own
   * repository singletons.
   */
  public static final class Builder {
    private CoreDependencies coreDependencies;

    private Builder() {
    }

    public SettingsComponent build() {
      // Fails when coreDependencies was never set, before any provider is created.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new SettingsComponentImpl(coreDependencies);
    }

    public Builder coreDependencies(CoreDependencies coreDependencies) {
      // Rejects null right away with NullPointerException, so build's check only catches a setter
      // that was never called.
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }
  }
}
