package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instance.
 */
public abstract class FocusLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 focusLambda =
            new b_2(false, -363149403, NavDestinations.TrendingScreen);
}
