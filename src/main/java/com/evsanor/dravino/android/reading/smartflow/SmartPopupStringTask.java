/*
 * Runnable that passes a stored string to one of four static SmartPopupWindow text handlers,
 * chosen by the selector fixed at construction.
 */
package com.evsanor.dravino.android.reading.smartflow;

public final class SmartPopupStringTask implements Runnable {
    public final int selector;
    public final SmartPopupWindow window;
    public final String text;

    public SmartPopupStringTask(SmartPopupWindow window, String text, int selector) {
        this.selector = selector;
        this.window = window;
        this.text = text;
    }

    @Override
    public final void run() {
        // Selector 0 calls onLoadText, 1 calls onShowText and 2 calls onUpdateText; any other
        // value, negatives included, goes to onApplyText.
        switch (this.selector) {
            case 0:
                SmartPopupWindow.onLoadText(this.window, this.text);
                break;
            case 1:
                SmartPopupWindow.onShowText(this.window, this.text);
                break;
            case 2:
                SmartPopupWindow.onUpdateText(this.window, this.text);
                break;
            default:
                SmartPopupWindow.onApplyText(this.window, this.text);
        }
    }
}
