/*
 * Sends a click to one of three static methods of AdControlsView, chosen by the action code given
 * at construction. The bound controls view and the clicked view are always passed.
 */
package app.ads.ui;

import android.view.View;

import com.dailymotion.player.android.sdk.ads.ima.AdControlsView;

public final class AdControlsClickListener implements View.OnClickListener {
    public final int actionType;
    public final AdControlsView controlsView;

    public AdControlsClickListener(AdControlsView adControlsView, int actionType) {
        this.actionType = actionType;
        this.controlsView = adControlsView;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched; any other code, negative ones included, takes the default
        // branch.
        switch (this.actionType) {
            case 0:
                AdControlsView.e(this.controlsView, view);
                return;
            case 1:
                AdControlsView.c(this.controlsView, view);
                return;
            default:
                AdControlsView.d(this.controlsView, view);
                return;
        }
    }
}
