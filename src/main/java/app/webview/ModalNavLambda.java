/*
 * When invoked, navigates back through the filter's navigation manager. It uses
 * TransitionType.ModalOut when isModal is true and RightLeft otherwise.
 */
package app.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.animation.TransitionType;

public final class ModalNavLambda implements Function0 {
    public final int kind;
    public final WebviewUrlFilter urlFilter;
    public final boolean isModal;

    public ModalNavLambda(WebviewUrlFilter webviewUrlFilter, boolean isModal, int kind) {
        this.kind = kind;
        this.urlFilter = webviewUrlFilter;
        this.isModal = isModal;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        WebviewUrlFilter webviewUrlFilter = this.urlFilter;
        // Both branches run the same steps, so kind 0 and every other kind give identical
        // navigation and return Unit.
        switch (i) {
            case 0:
                TransitionType transitionType = this.isModal ? TransitionType.ModalOut : TransitionType.RightLeft;
                // The navigation manager is fetched from the filter at call time, not at
                // construction.
                webviewUrlFilter.getNavigationManager().navigateUp(transitionType);
                return Unit.INSTANCE;
            default:
                TransitionType transitionType2 = this.isModal ? TransitionType.ModalOut : TransitionType.RightLeft;
                webviewUrlFilter.getNavigationManager().navigateUp(transitionType2);
                return Unit.INSTANCE;
        }
    }
}
