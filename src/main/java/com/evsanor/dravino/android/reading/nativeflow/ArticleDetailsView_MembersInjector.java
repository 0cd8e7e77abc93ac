/*
 * Dagger members injector for ArticleDetailsView: it keeps seven javax.inject.Provider instances
 * and copies one value from each into the matching field of a view. Callers get an injector from
 * create() or the constructor, then call injectMembers() on an existing view. The view's fields
 * are assigned directly, so they must not be private. The static inject methods let other code set
 * a single field without holding an injector.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

@SuppressWarnings("all")
public final class ArticleDetailsView_MembersInjector implements dagger.MembersInjector {
  /**
   * Provider of the AdvertisementFramework that lands in the view's advertisementViewBuilder
   * field; the field name and the injected type differ, so look up the field by the name used in
   * injectAdvertisementViewBuilder.
   */
  private final javax.inject.Provider advertisementViewBuilderProvider;

  private final javax.inject.Provider mBundleRepositoryProvider;

  private final javax.inject.Provider mUserRepositoryProvider;

  private final javax.inject.Provider mSubscriptionRepositoryProvider;

  private final javax.inject.Provider mReadingMapServiceProvider;

  private final javax.inject.Provider mAdsRepositoryProvider;

  private final javax.inject.Provider translationControllerProvider;

  /**
   * Provider order here is the order create() and any caller must pass them in; swapping two
   * providers would only fail later, as a ClassCastException inside injectMembers.
   */
  public ArticleDetailsView_MembersInjector(
      javax.inject.Provider advertisementViewBuilderProvider,
      javax.inject.Provider mBundleRepositoryProvider,
      javax.inject.Provider mUserRepositoryProvider,
      javax.inject.Provider mSubscriptionRepositoryProvider,
      javax.inject.Provider mReadingMapServiceProvider,
      javax.inject.Provider mAdsRepositoryProvider,
      javax.inject.Provider translationControllerProvider) {
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
    this.mBundleRepositoryProvider = mBundleRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mSubscriptionRepositoryProvider = mSubscriptionRepositoryProvider;
    this.mReadingMapServiceProvider = mReadingMapServiceProvider;
    this.mAdsRepositoryProvider = mAdsRepositoryProvider;
    this.translationControllerProvider = translationControllerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no caching, so each
   * call returns a new injector.
   */
  public static dagger.MembersInjector create(
      javax.inject.Provider advertisementViewBuilderProvider,
      javax.inject.Provider mBundleRepositoryProvider,
      javax.inject.Provider mUserRepositoryProvider,
      javax.inject.Provider mSubscriptionRepositoryProvider,
      javax.inject.Provider mReadingMapServiceProvider,
      javax.inject.Provider mAdsRepositoryProvider,
      javax.inject.Provider translationControllerProvider) {
    return new ArticleDetailsView_MembersInjector(advertisementViewBuilderProvider, mBundleRepositoryProvider, mUserRepositoryProvider, mSubscriptionRepositoryProvider, mReadingMapServiceProvider, mAdsRepositoryProvider, translationControllerProvider);
  }

  /**
   * Raw-typed entry point required by the untyped MembersInjector interface; it casts and
   * delegates, so passing anything but an ArticleDetailsView throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((ArticleDetailsView) instance);
  }

  /**
   * Calls get() on every provider each time a view is injected, so whether two views share a
   * repository depends on each provider's scope, not on this class. Each value is cast to the
   * field's type before assignment.
   */
  public void injectMembers(ArticleDetailsView instance) {
    injectAdvertisementViewBuilder(instance, (AdvertisementFramework) advertisementViewBuilderProvider.get());
    injectMBundleRepository(instance, (BundleRepository) mBundleRepositoryProvider.get());
    injectMUserRepository(instance, (UserRepository) mUserRepositoryProvider.get());
    injectMSubscriptionRepository(instance, (SubscriptionRepository) mSubscriptionRepositoryProvider.get());
    injectMReadingMapService(instance, (ReadingMapService) mReadingMapServiceProvider.get());
    injectMAdsRepository(instance, (AdsRepository) mAdsRepositoryProvider.get());
    injectTranslationController(instance, (TranslationController) translationControllerProvider.get());
  }

  /**
   * Static setters write straight into the view's fields with no null check, so a provider that
   * returns null leaves that field null.
   */
  public static void injectAdvertisementViewBuilder(ArticleDetailsView instance,
      AdvertisementFramework advertisementViewBuilder) {
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }

  public static void injectMAdsRepository(ArticleDetailsView instance,
      AdsRepository mAdsRepository) {
    instance.mAdsRepository = mAdsRepository;
  }

  public static void injectMBundleRepository(ArticleDetailsView instance,
      BundleRepository mBundleRepository) {
    instance.mBundleRepository = mBundleRepository;
  }

  public static void injectMReadingMapService(ArticleDetailsView instance,
      ReadingMapService mReadingMapService) {
    instance.mReadingMapService = mReadingMapService;
  }

  public static void injectMSubscriptionRepository(ArticleDetailsView instance,
      SubscriptionRepository mSubscriptionRepository) {
    instance.mSubscriptionRepository = mSubscriptionRepository;
  }

  public static void injectMUserRepository(ArticleDetailsView instance,
      UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  public static void injectTranslationController(ArticleDetailsView instance,
      TranslationController translationController) {
    instance.translationController = translationController;
  }
}
