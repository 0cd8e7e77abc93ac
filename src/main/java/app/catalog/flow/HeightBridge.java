/*
 * Exposes a method that page script can call, and writes each height it reports into the widget
 * state's progress value.
 */
package app.catalog.flow;

import android.webkit.JavascriptInterface;

public final class HeightBridge {
    public final HtmlWidgetState host;

    public HeightBridge(HtmlWidgetState htmlWidgetState) {
        this.host = htmlWidgetState;
    }

    @JavascriptInterface
    public final void onHeightChanged(int i) {
        HtmlWidgetState htmlWidgetState = this.host;
        htmlWidgetState.progress.setValue(i);
    }
}
