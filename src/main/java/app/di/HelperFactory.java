package app.di;

import component.BundleSupplier;

import provider.Factory;

public final class HelperFactory implements Factory {
    @Override
    public final Object get() {
        // Builds a new BundleSupplier on every call. AppComponent wraps this factory with
        // CachingFactory.
        return new BundleSupplier();
    }
}
