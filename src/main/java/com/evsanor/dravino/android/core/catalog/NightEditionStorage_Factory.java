package com.evsanor.dravino.android.core.catalog;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NightEditionStorage, built from an Android Context and a Gson instance. get()
 * pulls both from their providers in constructor order and passes them to newInstance, which
 * returns a new storage object on every call. newInstance can also be called directly with a
 * context and Gson the caller supplies.
 */
public final class NightEditionStorage_Factory implements Factory<NightEditionStorage> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;

    public NightEditionStorage_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static NightEditionStorage_Factory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        return new NightEditionStorage_Factory(contextProvider, gsonProvider);
    }

    public static NightEditionStorage newInstance(Context context, Gson gson) {
        return new NightEditionStorage(context, gson);
    }

    @Override
    public NightEditionStorage get() {
        return newInstance(this.contextProvider.get(), this.gsonProvider.get());
    }
}
