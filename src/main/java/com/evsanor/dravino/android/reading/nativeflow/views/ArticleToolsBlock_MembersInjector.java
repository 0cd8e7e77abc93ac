/*
 * Fills the four injected fields of ArticleToolsBlock: the collections service, the app
 * configuration, the user settings and the service manager. injectMembers takes one value from
 * each provider on every call, always in the same order. The static inject methods assign a single
 * field directly, so callers can set one dependency without the providers. create simply wraps the
 * constructor.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class ArticleToolsBlock_MembersInjector implements MembersInjector<ArticleToolsBlock> {
  /**
   * Each provider is asked for a value on every injectMembers call, so whether instances are
   * shared depends on the provider, not on this injector.
   */
  private final Provider<CollectionsDataService> collectionsServiceProvider;

  private final Provider<AppConfiguration> configProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public ArticleToolsBlock_MembersInjector(
      Provider<CollectionsDataService> collectionsServiceProvider,
      Provider<AppConfiguration> configProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.collectionsServiceProvider = collectionsServiceProvider;
    this.configProvider = configProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<ArticleToolsBlock> create(
      Provider<CollectionsDataService> collectionsServiceProvider,
      Provider<AppConfiguration> configProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new ArticleToolsBlock_MembersInjector(collectionsServiceProvider, configProvider, userSettingsProvider, serviceManagerProvider);
  }

  /**
   * Writes the field directly, which requires it to be package-visible and non-private in
   * ArticleToolsBlock.
   */
  public static void injectCollectionsService(ArticleToolsBlock instance, CollectionsDataService collectionsService) {
    instance.collectionsService = collectionsService;
  }

  public static void injectConfig(ArticleToolsBlock instance, AppConfiguration config) {
    instance.config = config;
  }

  public static void injectUserSettings(ArticleToolsBlock instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectServiceManager(ArticleToolsBlock instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  @Override
  public void injectMembers(ArticleToolsBlock instance) {
    injectCollectionsService(instance, collectionsServiceProvider.get());
    injectConfig(instance, configProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
  }
}
