package com.evsanor.dravino.android.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared handler of the main thread. ServiceLocator calls {@link #init()} while it starts,
 * which may run off the main thread, so the handler is bound to the main looper explicitly.
 */
public final class HandlerHolder {

    public static Handler handler;

    private HandlerHolder() {
    }

    public static void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler() {
        return handler;
    }
}
