/*
 * RxJava Consumer that delivers events or errors to TrialBannerController, with eventType choosing
 * both the handler and the cast applied to the emitted object.
 */
package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent;
import com.evsanor.dravino.android.core.events.ManualSignInEvent;

public final class TrialEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final int eventType;
    public final TrialBannerController controller;

    public TrialEventConsumer(TrialBannerController trialBannerController, int eventType) {
        this.eventType = eventType;
        this.controller = trialBannerController;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.eventType;
        TrialBannerController trialBannerController = this.controller;
        // Type 0 expects a ManualSignInEvent, 1 a BillingInfoUpdatedEvent and any other value a
        // Throwable; an emission of the wrong class throws ClassCastException inside accept.
        switch (type) {
            case 0:
                TrialBannerController.dispatchManualSignIn(trialBannerController, (ManualSignInEvent) obj);
                return;
            case 1:
                TrialBannerController.dispatchBillingInfoUpdated(trialBannerController, (BillingInfoUpdatedEvent) obj);
                return;
            default:
                TrialBannerController.dispatchBillingInfoError(trialBannerController, (Throwable) obj);
                return;
        }
    }
}
