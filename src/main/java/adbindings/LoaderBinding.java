package adbindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of banner_ad_view: the ad container and the root (container). kind tells the
 * layouts sharing this binding apart; the banner ad view uses 0.
 */
public final class LoaderBinding implements ViewBinding {
    public final int kind;
    public final View adContainer;
    public final View container;

    public LoaderBinding(int kind, View adContainer, View container) {
        this.kind = kind;
        this.adContainer = adContainer;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
