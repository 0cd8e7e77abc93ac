/*
 * Produces HotzoneDataRepository instances. get() asks the stored provider for a HotzoneController
 * and passes it to newInstance, which a caller that already has a controller can also use
 * directly.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class HotzoneDataRepository_Factory implements Factory {
    private final Provider hotzoneControllerProvider;

    public HotzoneDataRepository_Factory(Provider hotzoneControllerProvider) {
        this.hotzoneControllerProvider = hotzoneControllerProvider;
    }

    public static HotzoneDataRepository_Factory create(Provider hotzoneControllerProvider) {
        return new HotzoneDataRepository_Factory(hotzoneControllerProvider);
    }

    public static HotzoneDataRepository newInstance(HotzoneController hotzoneController) {
        return new HotzoneDataRepository(hotzoneController);
    }

    @Override
    public HotzoneDataRepository get() {
        // A new repository is built on each call, and the provider alone decides whether the
        // controller is shared between them.
        return newInstance((HotzoneController) this.hotzoneControllerProvider.get());
    }
}
