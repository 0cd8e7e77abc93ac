/*
 * Builds the singleton RadioRepository from a DqRequestHelper and the XML mapper from
 * RadioMapperModule; RadioModule's browse tree then receives this repository.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper
import com.evsanor.dravino.android.radio.net.RadioRepository

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RadioNetworkModule {

    @Singleton
    @Provides
    fun providesRadioRepository(
        requestHelper: DqRequestHelper,
        mapper: XmlNodeToRadioItemMapper
    ): RadioRepository = RadioRepository(requestHelper, mapper)
}
