package com.evsanor.dravino.android.banners;

import android.util.SparseArray;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.registration.Subscription;
import com.evsanor.dravino.android.utils.misc.Quadruplet;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Hands the combined billing info (profiles, eligibility, plans, unlimited state) of a trial check
 * to its controller; kind 0 is the trial banner's result.
 */
public final class BillingInfoResultConsumer implements Consumer<Object> {

    private final boolean realRequest;
    private final int kind;
    private final TrialBannerController controller;

    public BillingInfoResultConsumer(boolean realRequest, int kind, TrialBannerController controller) {
        this.realRequest = realRequest;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object data) {
        TrialBannerController.dispatchBillingInfoResult(controller, realRequest,
                (Quadruplet<SparseArray, TrialEligibilityResponse, List<Subscription>, Boolean>) data);
    }
}
