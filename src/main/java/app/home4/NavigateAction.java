/*
 * Turns one string argument into a navigation call through the owner's navigation manager, with
 * the target chosen by the kind given at construction. Each instance always takes the same branch.
 */
package app.home4;

import app.animation.TransitionType;
import app.news.ui.AppUiUtils;
import androidx.core.os.BundleKt;
import java.util.Arrays;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.navigation.AppRoute;
import app.navigation.NavCommand;
import app.screens.NewsComposables;

/**
 * Navigation callback. Kind 0 opens the news route for the given URL; any other kind opens the
 * YouTube video route for the given media id with a down-top transition, doing nothing for null.
 */
public final class NavigateAction implements Function1 {

    public final int kind;
    public final LesViewModel owner;

    public NavigateAction(LesViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-string argument fails here with a ClassCastException before either branch runs.
        String likelyUrl = (String) obj;
        switch (kind) {
            case 0: {
                // Unlike the default branch, this branch does no null check, so a null URL goes
                // straight to newsRoute.
                NavCommand articleRoute = AppRoute.newsRoute(likelyUrl);
                // This branch passes no transition type and a trailing 6, while the video branch
                // passes DownTop and 2.
                AppUiUtils.navigateWithTransition((TransitionType) null, articleRoute, this.owner.getNavigationManager(), 6);
                return Unit.INSTANCE;
            }
            default: {
                if (likelyUrl != null) {
                    // The media id is URL-encoded before it replaces the placeholder, so
                    // characters such as '/' in the id cannot add path segments to the route. The
                    // false argument keeps the match case-sensitive.
                    String route = StringsKt.replace("/video/yt/{videomediaid}", "{videomediaid}", NewsComposables.urlEncode(likelyUrl), false);
                    Pair[] pairArr = new Pair[0];
                    // An empty pair array gives an empty bundle, so the route string is the only
                    // thing that carries the id.
                    NavCommand navCommand = new NavCommand(route, BundleKt.bundleOf(Arrays.copyOf(pairArr, 0)));
                    AppUiUtils.navigateWithTransition(TransitionType.DownTop, navCommand, this.owner.getNavigationManager(), 2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
