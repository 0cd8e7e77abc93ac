package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import j30.a_2;

import x10.e_2;

/**
 * Builds a HotzoneDataRepository from the HotzoneController provider.
 */
public final class HotzoneDataRepository_Factory implements e_2 {
    private final a_2 hotzoneControllerProvider;

    public HotzoneDataRepository_Factory(a_2 hotzoneControllerProvider) {
        this.hotzoneControllerProvider = hotzoneControllerProvider;
    }

    public static HotzoneDataRepository_Factory create(a_2 hotzoneControllerProvider) {
        return new HotzoneDataRepository_Factory(hotzoneControllerProvider);
    }

    public static HotzoneDataRepository newInstance(HotzoneController hotzoneController) {
        return new HotzoneDataRepository(hotzoneController);
    }

    @Override
    public HotzoneDataRepository get() {
        // The provider is queried on each call. A value of any other type fails here with a
        // ClassCastException.
        return newInstance((HotzoneController) this.hotzoneControllerProvider.get());
    }
}
