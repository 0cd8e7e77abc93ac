/*
 * Routes a click to one of four static SdkNavBarController handlers, forwarding the controller, a
 * RouterFragment and the clicked view. All three fields are final and set once in the constructor,
 * so an instance always dispatches to the same handler with the same fragment.
 */
package com.evsanor.sdk.navigation;

import android.view.View;

import com.evsanor.dravino.android.core.RouterFragment;

/**
 * Handler class which has to redirect to correct navigation bar controller
 * to call appropriate onClick handler.
 */

public final class SdkNavBarFragmentClickHandler implements View.OnClickListener {
    public final int actionId;
    public final SdkNavBarController controller;
    public final RouterFragment fragment;

    public SdkNavBarFragmentClickHandler(SdkNavBarController controller,
                                         RouterFragment fragment, int actionId) {

        this.actionId = actionId;
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Ids 0, 1 and 2 map to home, local store and my library; any other value, such as 3 or
        // -1, reaches onAccountsClick.
        switch (actionId) {
            case 0:
                SdkNavBarController.onHomeClick(controller, fragment, v);
                break;
            case 1:
                SdkNavBarController.onLocalStoreClick(controller, fragment, v);
                break;
            case 2:
                SdkNavBarController.onMyLibraryClick(controller, fragment, v);
                break;
            default:
                SdkNavBarController.onAccountsClick(controller, fragment, v);
        }
    }
}
