/*
 * Builds the search repositories: an online one, plain and named local
 * PublicationsSearchRepository instances over FeaturedContentRepository, and a SearchRepository
 * that combines an online and a local one.
 */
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
            featuredContentRepository = featuredContentRepository
        )
    }

    @Provides
    fun providePublicationsSearchRepository(featuredContentRepository: FeaturedContentRepository): PublicationsSearchRepository {
        return PublicationsSearchRepository(
            featuredContentRepository = featuredContentRepository
        )
    }

    /**
     * The online repository arrives through the unscoped provider above, so each SearchRepository
     * gets a fresh online and local repository of its own.
     */
    @Provides
    fun provideSearchRepository(
        publicationsOnlineSearchRepository: PublicationsOnlineSearchRepository,
        featuredContentRepository: FeaturedContentRepository
    ): SearchRepository {
        // Builds its own PublicationsSearchRepository rather than using either binding above.
        return SearchRepository(
            publicationsSearchRepository = publicationsOnlineSearchRepository,
            localPublicationsSearchRepository = PublicationsSearchRepository(
                featuredContentRepository = featuredContentRepository
            )
        )
    }

    companion object {
        const val STRING_KEY_PUBLICATION_ISSUES = "PublicationsIssues"
    }
}
