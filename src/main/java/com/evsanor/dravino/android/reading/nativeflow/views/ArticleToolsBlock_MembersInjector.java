package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import j30.a_2;

import q10.b_2;

/**
 * Writes straight into ArticleToolsBlock fields, so those fields must stay non-private and in this
 * package.
 */
public final class ArticleToolsBlock_MembersInjector implements b_2<ArticleToolsBlock> {
  private final a_2<CollectionsDataService> collectionsServiceProvider;

  private final a_2<AppConfiguration> configProvider;

  private final a_2<UserSettings> userSettingsProvider;

  private final a_2<ServiceManager> serviceManagerProvider;

  public ArticleToolsBlock_MembersInjector(
      a_2<CollectionsDataService> collectionsServiceProvider,
      a_2<AppConfiguration> configProvider,
      a_2<UserSettings> userSettingsProvider,
      a_2<ServiceManager> serviceManagerProvider) {
    this.collectionsServiceProvider = collectionsServiceProvider;
    this.configProvider = configProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static b_2<ArticleToolsBlock> create(
      a_2<CollectionsDataService> collectionsServiceProvider,
      a_2<AppConfiguration> configProvider,
      a_2<UserSettings> userSettingsProvider,
      a_2<ServiceManager> serviceManagerProvider) {
    return new ArticleToolsBlock_MembersInjector(collectionsServiceProvider, configProvider, userSettingsProvider, serviceManagerProvider);
  }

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
    // Each injectMembers call asks every provider once, in this order: collections, config, user
    // settings, service manager.
    injectCollectionsService(instance, collectionsServiceProvider.get());
    injectConfig(instance, configProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
  }
}
