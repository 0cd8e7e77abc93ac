/*
 * Adapts RadioMapperModule's mapper method to Dagger's Factory interface. Both get() and the
 * static form call the module each time and reject a null mapper with a NullPointerException. In
 * the component, this factory is wrapped by DoubleCheck, so it effectively runs once.
 */
package com.evsanor.dravino.android.radio.v2.di;

import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory implements Factory<XmlNodeToRadioItemMapper> {
    private final RadioMapperModule module;

    public RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory(RadioMapperModule module) {
        this.module = module;
    }

    @Override
    public XmlNodeToRadioItemMapper get() {
        return providesXmlNodeToRadioItemMapper(module);
    }

    public static RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory create(RadioMapperModule module) {
        return new RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory(module);
    }

    /**
     * Calls the module on every invocation, so a new mapper is returned each time unless the
     * caller memoizes the factory.
     */
    public static XmlNodeToRadioItemMapper providesXmlNodeToRadioItemMapper(RadioMapperModule instance) {
        XmlNodeToRadioItemMapper mapper = instance.providesXmlNodeToRadioItemMapper();
        Preconditions.checkNotNullFromProvides(mapper);
        return mapper;
    }
}
