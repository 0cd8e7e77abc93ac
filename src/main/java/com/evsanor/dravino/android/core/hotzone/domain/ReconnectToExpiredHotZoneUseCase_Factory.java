/*
 * Dagger factory that builds ReconnectToExpiredHotZoneUseCase from four providers: the hotzone
 * controller, the client config repository, the service manager and the analytics service. The
 * static create stores the providers, and get() resolves every one of them at each call before
 * handing them to newInstance, which invokes the constructor. Nothing is cached here, so each
 * get() yields a new use case. Any sharing of the dependencies comes only from how the supplied
 * providers are scoped.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The four provider fields are final and fixed at construction; the factory itself holds no other
 * state.
 */
public final class ReconnectToExpiredHotZoneUseCase_Factory implements Factory<ReconnectToExpiredHotZoneUseCase> {
  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<ClientConfigRepository> clientConfigRepositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ReconnectToExpiredHotZoneUseCase_Factory(Provider<HotzoneController> hotzoneControllerProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ReconnectToExpiredHotZoneUseCase get() {
    // Arguments are resolved and passed in the constructor's order, so adding or reordering a
    // dependency means changing the fields, create, newInstance and this call together.
    return newInstance(hotzoneControllerProvider.get(), clientConfigRepositoryProvider.get(), serviceManagerProvider.get(), analyticsServiceProvider.get());
  }

  public static ReconnectToExpiredHotZoneUseCase_Factory create(
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ReconnectToExpiredHotZoneUseCase_Factory(hotzoneControllerProvider, clientConfigRepositoryProvider, serviceManagerProvider, analyticsServiceProvider);
  }

  /**
   * Static path that builds the use case from ready dependencies, used by get() and available to
   * callers that already hold the instances.
   */
  public static ReconnectToExpiredHotZoneUseCase newInstance(HotzoneController hotzoneController,
      ClientConfigRepository clientConfigRepository, ServiceManager serviceManager,
      AnalyticsService analyticsService) {
    return new ReconnectToExpiredHotZoneUseCase(hotzoneController, clientConfigRepository, serviceManager, analyticsService);
  }
}
