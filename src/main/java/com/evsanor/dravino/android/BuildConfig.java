package com.evsanor.dravino.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reader kit's build constants. IS_TESTING_MODE is switched on by tests only: with it the kit
 * resolves its server addresses through TestHostResolver instead of PRHostResolver.
 */
public final class BuildConfig {
    public static final AtomicBoolean IS_TESTING_MODE = new AtomicBoolean(false);

    private BuildConfig() {
    }
}
