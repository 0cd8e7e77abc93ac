/*
 * Forwards dialog dismissals to TrialBannerController, using dismissType to choose one of four
 * static handlers; unlike the click listener, it passes no button index.
 */
package com.evsanor.dravino.android.banners;

import android.content.DialogInterface;

public final class TrialDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int dismissType;
    public final TrialBannerController controller;

    public TrialDialogDismissListener(TrialBannerController trialBannerController, int dismissType) {
        this.dismissType = dismissType;
        this.controller = trialBannerController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.dismissType;
        TrialBannerController trialBannerController = this.controller;
        // Types 0 to 2 are explicit and every other value reaches the not-eligible handler, so
        // type 3 and out-of-range values behave alike.
        switch (type) {
            case 0:
                TrialBannerController.dispatchTrialStartedDismiss(trialBannerController, dialogInterface);
                return;
            case 1:
                TrialBannerController.dispatchErrorDismiss(trialBannerController, dialogInterface);
                return;
            case 2:
                TrialBannerController.dispatchAccountNotEligibleDismiss(trialBannerController, dialogInterface);
                return;
            default:
                TrialBannerController.dispatchNotEligibleDismiss(trialBannerController, dialogInterface);
                return;
        }
    }
}
