/*
 * Routes a navigation bar view's click to one of three static handlers on SdkNavBarController,
 * passing along the stored controller and the clicked view.
 */
package com.evsanor.sdk.navigation;

import android.view.View;

/**
 * Handler class which has to redirect to correct navigation bar controller to call appropriate onClick handler.
 */

public final class SdkNavBarClickHandler implements View.OnClickListener {
    public final int actionId;
    public final SdkNavBarController controller;

    public SdkNavBarClickHandler(SdkNavBarController controller, int actionId) {

        this.actionId = actionId;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {

        // Ids 0 and 1 pick the two exit handlers; every other value, such as 2 or -1, falls
        // through to onMoreClick.
        switch (actionId) {
            case 0:
                SdkNavBarController.onExitClick(controller, v);
                break;
            case 1:
                SdkNavBarController.onSecondaryExitClick(controller, v);
                break;
            default:
                SdkNavBarController.onMoreClick(controller, v);
        }
    }
}
