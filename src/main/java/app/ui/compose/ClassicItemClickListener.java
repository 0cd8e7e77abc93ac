/*
 * Bridges Taboola classic-widget item clicks to a Kotlin callback, handing it only the click URL.
 */
package app.ui.compose;

import com.taboola.android.listeners.TBLClassicListener;

import kotlin.jvm.functions.Function1;

public final class ClassicItemClickListener extends TBLClassicListener {
    public final Function1 onItemClick;

    public ClassicItemClickListener(Function1 onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public final void onClassicItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        // Sponsored items and clicks without a URL are dropped, and the placement name, item id
        // and custom data are never passed on.
        if (isOrganic && clickUrl != null) {
            this.onItemClick.invoke(clickUrl);
        }
    }
}
