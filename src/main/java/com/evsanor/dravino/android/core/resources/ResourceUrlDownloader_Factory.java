/*
 * Builds ResourceUrlDownloader instances for the dependency injector. The factory holds one
 * provider per constructor argument. On each get() it asks every provider for a value and passes
 * the three into a new downloader in the order context, info, service manager.
 */
package com.evsanor.dravino.android.core.resources;

import android.content.Context;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResourceUrlDownloader_Factory implements Factory<ResourceUrlDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<GeneralInfo> infoProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Only stores the providers; none is called until get(), so the dependencies are resolved when a
   * downloader is requested.
   */
  public ResourceUrlDownloader_Factory(Provider<Context> contextProvider, Provider<GeneralInfo> infoProvider, Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.infoProvider = infoProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ResourceUrlDownloader get() {
    return newInstance(contextProvider.get(), infoProvider.get(), serviceManagerProvider.get());
  }

  public static ResourceUrlDownloader_Factory create(Provider<Context> contextProvider, Provider<GeneralInfo> infoProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new ResourceUrlDownloader_Factory(contextProvider, infoProvider, serviceManagerProvider);
  }

  /**
   * Constructs a downloader directly from ready dependencies, bypassing the providers.
   */
  public static ResourceUrlDownloader newInstance(Context context, GeneralInfo info, ServiceManager serviceManager) {
    return new ResourceUrlDownloader(context, info, serviceManager);
  }
}
