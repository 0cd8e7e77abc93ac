/*
 * Runnable that carries a Jwindow, an untyped payload and a selector, and on run passes the
 * payload to one static Jwindow handler.
 */
package com.evsanor.dravino.android.reading.smartflow;

import java.util.Map;

public final class JwindowPayloadTask implements Runnable {
    public final int selector;
    public final SmartPopupWindow.Jwindow jwindow;
    public final Object payload;

    public JwindowPayloadTask(SmartPopupWindow.Jwindow jwindow, Object payload, int selector) {
        this.selector = selector;
        this.jwindow = jwindow;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload is cast according to the selector: 0 and 1 expect a Map and any other value
        // expects a String, so a mismatched payload throws ClassCastException when the task runs.
        switch (this.selector) {
            case 0:
                SmartPopupWindow.Jwindow.onParams(this.jwindow, (Map) this.payload);
                break;
            case 1:
                SmartPopupWindow.Jwindow.onOptions(this.jwindow, (Map) this.payload);
                break;
            default:
                SmartPopupWindow.Jwindow.onCommand(this.jwindow, (String) this.payload);
        }
    }
}
