/*
 * Supplies the puzzles repository by wiring the remote puzzles data source, the service manager
 * and the sign-in data source into the concrete implementation, so callers see only the interface.
 */
package com.evsanor.dravino.android.core.puzzles.di

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepositoryImpl

class PuzzlesModule {

    fun providePuzzlesRepository(
        puzzlesRemoteDataSource: PuzzlesRemoteDataSource,
        serviceManager: ServiceManager,
        signInDataSource: SignInDataSource
    ): PuzzlesRepository {
        // Each call builds a fresh instance, and the arguments must stay in the order the
        // implementation's constructor declares.
        return PuzzlesRepositoryImpl(puzzlesRemoteDataSource, serviceManager, signInDataSource)
    }
}
