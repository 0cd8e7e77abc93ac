/*
 * Factory whose get builds a new RetainedLifecycleImpl on every call.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.internal.Factory;

public final class HelperFactory implements Factory {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
