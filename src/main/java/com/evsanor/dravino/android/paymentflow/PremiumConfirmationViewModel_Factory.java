/*
 * Dagger's factory for PremiumConfirmationViewModel. The shared instance is the factory itself:
 * create always returns the same factory object, while every get() builds a new view model through
 * newInstance.
 */
package com.evsanor.dravino.android.paymentflow;

import dagger.internal.Factory;

/**
 * Builds PremiumConfirmationViewModel, which takes no dependencies; one shared instance.
 */
public final class PremiumConfirmationViewModel_Factory implements Factory<PremiumConfirmationViewModel> {
    public static PremiumConfirmationViewModel_Factory create() {
        return PremiumConfirmationViewModel_Factory.InstanceHolder.INSTANCE;
    }

    public static PremiumConfirmationViewModel newInstance() {
        return new PremiumConfirmationViewModel();
    }

    @Override
    public PremiumConfirmationViewModel get() {
        return newInstance();
    }

    /**
     * This is a lazy holder: INSTANCE is built the first time create runs, under the JVM's class
     * initialisation lock.
     */
    private static final class InstanceHolder {
        private static final PremiumConfirmationViewModel_Factory INSTANCE = new PremiumConfirmationViewModel_Factory();

        private InstanceHolder() {
        }
    }
}
