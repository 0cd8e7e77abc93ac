/*
 * Serves as a two-argument composable body that draws one of two landing screens from a fixed view
 * model, UI state and context. Kind 0 draws the subscription screen, and any other kind draws the
 * link account screen.
 */
package app.compose;

import android.content.Context;

import composition.m_2;
import composition.x_2;

import app.screens.NewsComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateCollectorAction implements Function2 {

    public final int kind;
    public final LandingViewModel viewModel;

    public StateCollectorAction(LandingViewModel viewModel, UiState uiState, Context context, int i, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = uiState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Integer) obj2).getClass();
                int changed = x_2.J(1);
                NewsComposables.SubscriptionScreen(this.viewModel, this.state, this.context, composer, changed);
                return Unit.INSTANCE;
            default:
                m_2 linkComposer = (m_2) obj;
                ((Integer) obj2).getClass();
                int linkChanged = x_2.J(1);
                NewsComposables.LinkAccountScreen(this.viewModel, this.state, this.context, linkComposer, linkChanged);
                return Unit.INSTANCE;
        }
    }

    public final Context context;
    public final UiState state;
}
