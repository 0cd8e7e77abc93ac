package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class ElevateLambdas {

    /**
     * Static finals, so every reference gets one shared instance. The destination is fixed by the
     * third constructor argument.
     */
    public static final b_2 elevateLambda =
            new b_2(false, 163846685, NavDestinations.FeedScreen);

    public static final b_2 collapseLambda =
            new b_2(false, 1984773894, NavDestinations.InboxScreen);

    public static final b_2 expandLambda =
            new b_2(false, 1051419557, NavDestinations.NotificationsScreen);

    public static final b_2 reverseLambda =
            new b_2(false, 118065220, NavDestinations.FavoritesScreen);
}
