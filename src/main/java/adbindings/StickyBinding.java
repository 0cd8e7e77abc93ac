package adbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of sticky_ad_view: the root (container), the ad container, the close button and the
 * two separator lines.
 */
public final class StickyBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final View adContainer;
    public final View closeButtonAdsLayout;
    public final View listLine;
    public final View listLine2;

    public StickyBinding(ConstraintLayout container, View adContainer, View closeButtonAdsLayout, View listLine, View listLine2) {
        this.container = container;
        this.adContainer = adContainer;
        this.closeButtonAdsLayout = closeButtonAdsLayout;
        this.listLine = listLine;
        this.listLine2 = listLine2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return container;
    }
}
