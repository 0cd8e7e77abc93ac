/*
 * Forwards lifecycle events from a LifecycleOwner to a KeyboardEventListener, calling its
 * onLifecyclePause only for ON_PAUSE and ignoring every other event.
 */
package com.jalrevex.jalrevex.ui.view.uiutil;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import keyboard.KeyboardEventListener;

/**
 * Adapts {@link KeyboardEventListener} to LifecycleObserver.
 */
public class KeyboardEventListener_LifecycleAdapter implements GeneratedAdapter {

    public final KeyboardEventListener mReceiver;

    public KeyboardEventListener_LifecycleAdapter(KeyboardEventListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass does nothing here, and only the specific-event pass reaches the pause
        // check.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger present, approveCall decides whether onLifecyclePause runs, which lets
            // the logger block repeated calls; with no logger the call always runs.
            if (!hasLogger || logger.approveCall("onLifecyclePause", 1)) {
                mReceiver.onLifecyclePause();
            }
            return;
        }
    }
}
