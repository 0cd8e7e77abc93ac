package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.publications.repository.SearchRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class PublicationsSearchModule {

    @Provides
    fun providePublicationsOnlineSearchRepository(): PublicationsOnlineSearchRepository {
        return PublicationsOnlineSearchRepository()
    }

    @Provides
    @Named(STRING_KEY_PUBLICATION_ISSUES)
    fun providePublicationsSearchRepositoryForPublicationIssues(featuredContentRepository: FeaturedContentRepository): PublicationsSearchRepository {
        return PublicationsSearchRepository(
            favoritesEnabled = true,
            simpleSearch = true,
            featuredContentService = featuredContentRepository
        )
    }

    @Provides
    fun providePublicationsSearchRepository(featuredContentRepository: FeaturedContentRepository): PublicationsSearchRepository {
        // Read from ServiceLocator on each provision rather than from the graph. When
        // nonContextualSearchEnabled is true, simpleSearch is false.
        val simpleSearch = !ServiceLocator.getInstance().appConfiguration.catalogSettings.nonContextualSearchEnabled
        return PublicationsSearchRepository(
            favoritesEnabled = true,
            simpleSearch = simpleSearch,
            featuredContentService = featuredContentRepository
        )
    }

    @Provides
    fun provideSearchRepository(
        publicationsOnlineSearchRepository: PublicationsOnlineSearchRepository,
        featuredContentRepository: FeaturedContentRepository
    ): SearchRepository {
        // Builds its own PublicationsSearchRepository rather than using either binding above, so
        // favoritesEnabled and simpleSearch take the constructor defaults.
        return SearchRepository(
            publicationsOnlineSearchRepository = publicationsOnlineSearchRepository,
            publicationsSearchRepository = PublicationsSearchRepository(
                featuredContentService = featuredContentRepository
            )
        )
    }

    companion object {
        const val STRING_KEY_PUBLICATION_ISSUES = "PublicationsIssues"
    }
}
