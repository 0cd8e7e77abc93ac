package app.express

import sources.SourceRepository

/**
 * The express section's repository (AppModule's expressRepositoryProvider): ExpressContentUseCase
 * reads the express carousel and sponsorships through its source repository.
 */
class ExpressRepository(val sourceRepository: SourceRepository)
