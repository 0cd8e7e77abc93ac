package com.evsanor.dravino.android.di;

/**
 * The kit's default uncaught-exception handler (set up by ServiceLocator.setupTimber): logs the
 * crash and hands it on to the handler that was in place before.
 */
final class UncaughtExceptionDelegate implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler oldHandler;
    private final int kind;

    UncaughtExceptionDelegate(Thread.UncaughtExceptionHandler oldHandler, int kind) {
        this.oldHandler = oldHandler;
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        switch (kind) {
            default:
                ServiceLocator.handleUncaughtException(oldHandler, thread, throwable);
        }
    }
}
