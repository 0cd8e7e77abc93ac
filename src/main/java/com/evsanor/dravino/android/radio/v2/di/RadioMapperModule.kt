/*
 * Provides one XmlNodeToRadioItemMapper per component, built from the service locator's newspaper
 * provider rather than from injected dependencies.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RadioMapperModule {

    @Singleton
    @Provides
    fun providesXmlNodeToRadioItemMapper(): XmlNodeToRadioItemMapper {
        return XmlNodeToRadioItemMapper(ServiceLocator.getInstance().newspaperProvider)
    }
}
