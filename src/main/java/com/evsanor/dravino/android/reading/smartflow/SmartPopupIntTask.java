/*
 * Runnable that acts on a SmartPopupWindow when run: selector 0 passes the window to the static
 * onRefresh, and every other selector dismisses the window.
 */
package com.evsanor.dravino.android.reading.smartflow;

public final class SmartPopupIntTask implements Runnable {
    public final int selector;
    public final SmartPopupWindow window;

    public SmartPopupIntTask(SmartPopupWindow window, int selector) {
        this.selector = selector;
        this.window = window;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                SmartPopupWindow.onRefresh(this.window);
                break;
            default:
                this.window.dismiss();
        }
    }
}
