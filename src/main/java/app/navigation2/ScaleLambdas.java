package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instance.
 */
public abstract class ScaleLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 scaleLambda =
            new b_2(false, -807800647, NavDestinations.AccountScreen);
}
