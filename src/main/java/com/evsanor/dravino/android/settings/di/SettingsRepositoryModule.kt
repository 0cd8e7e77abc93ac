/*
 * Binds each settings repository interface to its data-backed class, so consumers depend only on
 * the interface. Swapping an implementation means changing just its binding here.
 */
package com.evsanor.dravino.android.settings.di

import com.evsanor.dravino.android.settings.repository.DebugDataRepository
import com.evsanor.dravino.android.settings.repository.DebugRepository
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.settings.repository.SettingsDataRepository
import com.evsanor.dravino.android.settings.repository.SettingsRepository

import dagger.Binds
import dagger.Module
import dagger.Reusable

@Module
abstract class SettingsRepositoryModule {

    @Binds
    @Reusable
    internal abstract fun bindSettingsRepository(repository: SettingsDataRepository): SettingsRepository

    @Binds
    @Reusable
    internal abstract fun bindDebugRepository(repository: DebugDataRepository): DebugRepository

    @Binds
    @Reusable
    internal abstract fun bindHotzoneRepository(repository: HotzoneDataRepository): HotzoneRepository
}
