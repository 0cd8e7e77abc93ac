/*
 * Supplies the Context from ServiceModule.getContext() as a Factory. It asks the module again on
 * each get() and throws NullPointerException if the module returns null.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_GetContextFactory implements Factory<Context> {
    private final ServiceModule module;

    public ServiceModule_GetContextFactory(ServiceModule module) {
        this.module = module;
    }

    public static ServiceModule_GetContextFactory create(ServiceModule module) {
        return new ServiceModule_GetContextFactory(module);
    }

    /**
     * Nothing is cached, so each call delegates straight to the module.
     */
    public static Context getContext(ServiceModule instance) {
        Context
            context = instance.getContext();
        Preconditions.checkNotNull(
            context
        );
        return context;
    }

    @Override
    public Context get() {
        return getContext(module);
    }
}
