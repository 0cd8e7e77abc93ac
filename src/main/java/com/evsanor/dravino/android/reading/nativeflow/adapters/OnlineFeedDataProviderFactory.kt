/*
 * Chooses the app's feed provider from the OEM configuration and attaches the OEM article
 * post-processor to it. The branches are tested in order, so a disabled news feed API wins over
 * everything else, and a home collection id wins over a publisher channel.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class OnlineFeedDataProviderFactory {

    companion object {

        /**
         * Built once when the companion is first used. createProvider also assigns this field, so
         * each later call replaces the shared provider.
         */
        var provider: DataProvider = createProvider()

        fun createProvider(): DataProvider {
            val service = a_2.f()
            val appConfiguration = ServiceLocator.getInstance().appConfiguration
            val context = ServiceLocator.getInstance().context
            val postProcessor = OemArticlePostProcessor(context)

            when {
                appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.None -> {
                    provider = EmptyDataProvider(service)
                }
                appConfiguration.oemParams.homeCollectionId.isNotEmpty() -> {
                    val channel = appConfiguration.oemParams.publisherChannel
                    val newsCollection = Collection.createCollection(
                        appConfiguration.oemParams.homeCollectionId,
                        appConfiguration.oemParams.homeCollectionName
                    )
                    // The publisher channel is passed as the profile id, and true turns on
                    // verification for the collection feed.
                    val collectionService = CollectionDataProvider(service, channel, newsCollection, true)
                    // Cache key example: a home collection id of abc gives collectionz_abc.
                    provider = CacheDataProvider(collectionService, "collectionz_${appConfiguration.oemParams.homeCollectionId}")
                }
                appConfiguration.oemParams.publisherChannel.isNotEmpty() -> {
                    val profile = SimpleUserProfile(appConfiguration.oemParams.publisherChannel, null)
                    provider = ProfileFeedDataProvider(service, profile, true)
                }
                else -> {
                    val feedProvider = MyPublicationFeedDataProvider(service)
                    // A null service or a null account number makes the key homefeed_null through
                    // the string template.
                    provider = CacheDataProvider(feedProvider, "homefeed_${service?.accountNumber}")
                }
            }

            provider.addArticlePostProcessor(postProcessor)
            return provider
        }
    }
}
