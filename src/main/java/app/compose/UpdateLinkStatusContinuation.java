package app.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The block the landing's link buttons launch in the view model's scope: the account link
 * status update ({@link LandingViewModel#updateLinkStatus}).
 */
public final class UpdateLinkStatusContinuation implements Function1<Continuation<? super Unit>, Object> {

    public final LandingViewModel viewModel;

    public UpdateLinkStatusContinuation(LandingViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        return this.viewModel.updateLinkStatus(continuation);
    }
}
