/*
 * Runnable that defers one of several static SmartPopupWindow.Jwindow calls, chosen by an integer
 * selector, so one class can be posted to run later for any of them.
 */
package com.evsanor.dravino.android.reading.smartflow;

public final class JwindowIntTask implements Runnable {
    public final int selector;
    public final SmartPopupWindow.Jwindow jwindow;

    public JwindowIntTask(SmartPopupWindow.Jwindow jwindow, int selector) {
        this.selector = selector;
        this.jwindow = jwindow;
    }

    @Override
    public final void run() {
        // Selectors 0 to 7 map in order to onClose, onHide, onCancel, onShow, onLoaded, onReady,
        // onDismiss and onBack; any other value, such as 8 or -1, falls through to onFinish.
        switch (this.selector) {
            case 0:
                SmartPopupWindow.Jwindow.onClose(this.jwindow);
                break;
            case 1:
                SmartPopupWindow.Jwindow.onHide(this.jwindow);
                break;
            case 2:
                SmartPopupWindow.Jwindow.onCancel(this.jwindow);
                break;
            case 3:
                SmartPopupWindow.Jwindow.onShow(this.jwindow);
                break;
            case 4:
                SmartPopupWindow.Jwindow.onLoaded(this.jwindow);
                break;
            case 5:
                SmartPopupWindow.Jwindow.onReady(this.jwindow);
                break;
            case 6:
                SmartPopupWindow.Jwindow.onDismiss(this.jwindow);
                break;
            case 7:
                SmartPopupWindow.Jwindow.onBack(this.jwindow);
                break;
            default:
                SmartPopupWindow.Jwindow.onFinish(this.jwindow);
        }
    }
}
