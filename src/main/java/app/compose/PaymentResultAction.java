/*
 * Serves as a no-argument callback for the result of a purchase, where kind 0 handles success and
 * any other kind handles failure. Both paths log an analytics event with the product's id and then
 * move the LandingViewModel to the next landing step, so the event is recorded before the screen
 * changes. The view model and product are fixed at construction and read on every call.
 */
package app.compose;

import analytics.tracking.AnalyticsTracker2;
import app.product.ProductBusiness;

import com.nordetor.sdkanalytics.model.EventTypeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentResultAction implements Function0 {

    public final int kind;
    public final ProductBusiness result;
    public final LandingViewModel viewModel;

    public PaymentResultAction(LandingViewModel subscriptionViewModel, ProductBusiness productBusiness, int i) {
        this.kind = i;
        this.viewModel = subscriptionViewModel;
        this.result = productBusiness;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LandingViewModel subscriptionViewModel = this.viewModel;
                subscriptionViewModel.getAnalyticsManager().trackUserEvent(
                        EventTypeEntity.PAY_OK.getEvent(),
                        this.result.getProductId(), "", false, null);
                subscriptionViewModel.setLandingAction(PaymentStep.ACCOUNT_LINK);
                return Unit.INSTANCE;
            default:
                LandingViewModel subscriptionViewModel2 = this.viewModel;
                subscriptionViewModel2.getAnalyticsManager().trackUserEvent(
                        EventTypeEntity.PAY_ERROR.getEvent(),
                        this.result.getProductId(), "", false, null);
                subscriptionViewModel2.setLandingAction(PaymentStep.PURCHASE_ERROR);
                return Unit.INSTANCE;
        }
    }
}
