/*
 * A one-argument callback that completes onboarding for the stored context through the view model
 * and returns Unit. Both branches are identical, so any actionId behaves alike.
 */
package app.onboarding3;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextSettingAction implements Function1 {
    public final int actionId;
    public final Context context;
    public final OnboardingViewModel viewModel;

    public ContextSettingAction(OnboardingViewModel onboardingViewModel, Context context, int actionId) {
        this.actionId = actionId;
        this.viewModel = onboardingViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                OnboardingViewModel onboardingViewModel = this.viewModel;
                Context context = this.context;
                ((Boolean) obj).booleanValue();
                onboardingViewModel.completeOnboarding(context);
                return Unit.INSTANCE;
            default:
                OnboardingViewModel onboardingViewModel2 = this.viewModel;
                Context context2 = this.context;
                ((Boolean) obj).booleanValue();
                onboardingViewModel2.completeOnboarding(context2);
                return Unit.INSTANCE;
        }
    }
}
