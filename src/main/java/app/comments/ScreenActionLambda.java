/*
 * Groups five no-argument actions on the sign-in view model, chosen by index: two right-to-left
 * transitions, a navigation to the subscriptions landing route, a UI state update, and a lookup of
 * the comment rules address. Every branch but the last returns Unit; the last returns a String.
 */
package app.comments;

import com.jalrevex.remoteconfig.data.entities.ConfigBusiness;

import app.articles.refresh.SectionTabLocator;
import app.navigation.NavCommand;
import app.news.ui.AppUiUtils;
import androidx.core.os.BundleKt;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScreenActionLambda implements Function0 {
    public final int index;
    public final DisqusSignInViewModel owner;

    public ScreenActionLambda(DisqusSignInViewModel disqusSignInViewModel, int i) {
        this.index = i;
        this.owner = disqusSignInViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                AppUiUtils.applyRightLeftTransition(this.owner.getNavigationManager());
                return Unit.INSTANCE;
            case 1:
                AppUiUtils.applyRightLeftTransition(this.owner.getNavigationManager());
                return Unit.INSTANCE;
            case 2: {
                DisqusSignInViewModel disqusSignInViewModel = this.owner;
                // Filling the placeholder gives the route /subscriptions/landing; the bundle built
                // from an empty pair array carries no arguments.
                String route = StringsKt.replace("/subscriptions/{type_landing}", "{type_landing}", "landing", false);
                Pair[] pairs = new Pair[0];
                AppUiUtils.navigate(null, new NavCommand(route, BundleKt.bundleOf(Arrays.copyOf(pairs, 0))), disqusSignInViewModel.getNavigationManager(), 6);
                return Unit.INSTANCE;
            }
            case 3: {
                DisqusSignInViewModel disqusSignInViewModel = this.owner;
                MutableStateFlow state;
                UIState value;
                // retry until the state update is applied atomically
                do {
                    state = disqusSignInViewModel.getUiState();
                } while (!state.compareAndSet(value = (UIState) state.getValue(), value.copy(value.isError(), value.isLoading(), value.isLogged(), false, value.getUserLevel())));
                return Unit.INSTANCE;
            }
            default: {
                SectionTabLocator flags = this.owner.getFeatureFlags();
                ConfigBusiness business = flags.currentBusinessConfig();
                // Falls back to the built-in default when no business config is loaded or the
                // config has no comment rules address.
                if (business != null) {
                    String commentRulesUrl = business.getCommentRulesUrl();
                    if (commentRulesUrl != null) {
                        return commentRulesUrl;
                    }
                }
                return "https://news.example/info/normas-de-participacion/";
            }
        }
    }
}
