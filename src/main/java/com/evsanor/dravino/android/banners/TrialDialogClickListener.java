/*
 * Routes dialog button clicks to TrialBannerController. The clickType fixed at construction
 * selects one of six static dispatch methods, and each receives the dialog and the clicked button
 * index unchanged.
 */
package com.evsanor.dravino.android.banners;

import android.content.DialogInterface;

public final class TrialDialogClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final TrialBannerController controller;

    public TrialDialogClickListener(TrialBannerController trialBannerController, int clickType) {
        this.clickType = clickType;
        this.controller = trialBannerController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.clickType;
        TrialBannerController trialBannerController = this.controller;
        // Types 0 to 4 are explicit; any other value, including 5 or a negative number, reaches
        // the confirm-trial cancel handler.
        switch (type) {
            case 0:
                TrialBannerController.dispatchTrialStartedOk(trialBannerController, dialogInterface, which);
                return;
            case 1:
                TrialBannerController.dispatchErrorOk(trialBannerController, dialogInterface, which);
                return;
            case 2:
                TrialBannerController.dispatchNotEligibleCancelClick(trialBannerController, dialogInterface, which);
                return;
            case 3:
                TrialBannerController.dispatchNotEligiblePurchaseClick(trialBannerController, dialogInterface, which);
                return;
            case 4:
                TrialBannerController.dispatchUnlimitedExploreClick(trialBannerController, dialogInterface, which);
                return;
            default:
                TrialBannerController.dispatchConfirmTrialCancelClick(trialBannerController, dialogInterface, which);
                return;
        }
    }
}
