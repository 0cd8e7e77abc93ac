/*
 * Dagger members injector that fills the advertisementViewBuilder field of a PublicationsAdapter
 * after the adapter has been constructed. create() only stores the provider, and injectMembers
 * resolves it once per call and hands the result to the static setter, which can also be called on
 * its own with an AdvertisementFramework already at hand.
 */
package com.evsanor.dravino.android.publications.adapter;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class PublicationsAdapter_MembersInjector implements MembersInjector<PublicationsAdapter> {
  private final Provider<AdvertisementFramework> advertisementViewBuilderProvider;

  public PublicationsAdapter_MembersInjector(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider) {
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
  }

  public static MembersInjector<PublicationsAdapter> create(
      Provider<AdvertisementFramework> advertisementViewBuilderProvider) {
    return new PublicationsAdapter_MembersInjector(advertisementViewBuilderProvider);
  }

  @Override
  public void injectMembers(PublicationsAdapter instance) {
    injectAdvertisementViewBuilder(instance, advertisementViewBuilderProvider.get());
  }

  public static void injectAdvertisementViewBuilder(PublicationsAdapter instance,
      AdvertisementFramework advertisementViewBuilder) {
    // The field is written without any check, so a null argument leaves the adapter holding a null
    // builder.
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }
}
