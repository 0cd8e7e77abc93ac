/*
 * Turns RadioModule's browse tree method into a Factory by holding one provider for each of its
 * seven dependencies plus the module. The instance get() resolves all of them per call, while the
 * static provideBrowseTree accepts already-resolved values. The component shown calls the static
 * method directly with values it gathers itself, and the create path exists for provider-based
 * wiring. Either path rejects a null tree from the module with a NullPointerException.
 */
package com.evsanor.dravino.android.radio.v2.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.service.BrowseTree;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RadioModule_ProvideBrowseTreeFactory implements Factory<BrowseTree> {
  private final RadioModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

  private final Provider<NewspaperDbAdapter> newspaperProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FabricCrashReportService> fabricCrashReportServiceProvider;

  /**
   * Only stores the providers; no dependency is resolved until get is called, so construction
   * never fails on a missing value.
   */
  public RadioModule_ProvideBrowseTreeFactory(
      RadioModule module,
      Provider<Context> applicationContextProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FabricCrashReportService> fabricCrashReportServiceProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.newspaperProvider = newspaperProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.fabricCrashReportServiceProvider = fabricCrashReportServiceProvider;
  }

  @Override
  public BrowseTree get() {
    // Calls every provider's get in argument order on each invocation, so each call builds a new
    // BrowseTree and re-resolves all seven inputs. Inputs come back shared only when their
    // providers are themselves memoized.
    return provideBrowseTree(
        module,
        applicationContextProvider.get(),
        radioRepositoryProvider.get(),
        serviceManagerProvider.get(),
        myLibraryCatalogProvider.get(),
        newspaperProvider.get(),
        analyticsServiceProvider.get(),
        fabricCrashReportServiceProvider.get());
  }

  /**
   * Equivalent to the constructor; provides the static creation hook used for provider-based
   * wiring.
   */
  public static RadioModule_ProvideBrowseTreeFactory create(
      RadioModule module,
      Provider<Context> applicationContextProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FabricCrashReportService> fabricCrashReportServiceProvider) {
    return new RadioModule_ProvideBrowseTreeFactory(
        module,
        applicationContextProvider,
        radioRepositoryProvider,
        serviceManagerProvider,
        myLibraryCatalogProvider,
        newspaperProvider,
        analyticsServiceProvider,
        fabricCrashReportServiceProvider);
  }

  /**
   * Takes values rather than providers, so the caller decides where each dependency comes from and
   * whether it is shared.
   */
  public static BrowseTree provideBrowseTree(
      RadioModule instance,
      Context applicationContext,
      RadioRepository radioRepository,
      ServiceManager serviceManager,
      MyLibraryCatalog myLibraryCatalog,
      NewspaperDbAdapter newspaper,
      AnalyticsService analyticsService,
      FabricCrashReportService fabricCrashReportService) {
    // Arguments are forwarded to the module in the same order they are received; swapping two of
    // the same type, such as the two service arguments, would not be caught by the compiler only
    // when their types differ.
    BrowseTree browseTree = instance.provideBrowseTree(applicationContext, radioRepository, serviceManager, myLibraryCatalog, newspaper, analyticsService, fabricCrashReportService);
    Preconditions.checkNotNullFromProvides(browseTree);
    return browseTree;
  }
}
