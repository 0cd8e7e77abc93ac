/*
 * Fills the four injected fields of a RadioService from providers held since construction. Each
 * injectMembers call takes one value from each provider, in the fixed order repository, browse
 * tree, analytics, permission helper. It writes each value through a static setter, and those
 * setters can also be called directly with ready-made values. The same providers are reused for
 * every instance injected.
 */
package com.evsanor.dravino.android.radio.v2.service;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class RadioService_MembersInjector implements MembersInjector {
  /**
   * Raw Provider, so its value is cast to RadioRepository only when injecting; a wrong type fails
   * there with ClassCastException, not at construction.
   */
  private final Provider radioRepositoryProvider;

  private final Provider browseTreeProvider;

  private final Provider analyticsServiceProvider;

  private final Provider permissionHelperWrapperProvider;

  public RadioService_MembersInjector(Provider radioRepositoryProvider,
      Provider browseTreeProvider,
      Provider analyticsServiceProvider,
      Provider permissionHelperWrapperProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.browseTreeProvider = browseTreeProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the untyped MembersInjector
   * interface.
   */
  public static MembersInjector create(
      Provider radioRepositoryProvider, Provider browseTreeProvider,
      Provider analyticsServiceProvider,
      Provider permissionHelperWrapperProvider) {
    return new RadioService_MembersInjector(radioRepositoryProvider, browseTreeProvider, analyticsServiceProvider, permissionHelperWrapperProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Bridge from the untyped interface method; passing anything other than a RadioService throws
    // ClassCastException.
    injectMembers((RadioService) instance);
  }

  public void injectMembers(RadioService instance) {
    // get() runs once per provider per call, so a provider that creates new objects gives each
    // service its own instances.
    injectRadioRepository(instance, (RadioRepository) radioRepositoryProvider.get());
    injectBrowseTree(instance, (BrowseTree) browseTreeProvider.get());
    injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
    injectPermissionHelperWrapper(instance, (PermissionHelperWrapper) permissionHelperWrapperProvider.get());
  }

  /**
   * Writes the field directly, which needs the field to be visible from this package.
   */
  public static void injectRadioRepository(RadioService instance,
      RadioRepository radioRepository) {
    instance.radioRepository = radioRepository;
  }

  public static void injectBrowseTree(RadioService instance, BrowseTree browseTree) {
    instance.browseTree = browseTree;
  }

  public static void injectAnalyticsService(RadioService instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPermissionHelperWrapper(RadioService instance,
      PermissionHelperWrapper permissionHelperWrapper) {
    instance.permissionHelperWrapper = permissionHelperWrapper;
  }
}
