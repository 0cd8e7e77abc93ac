package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class PulseLambdas {

    /**
     * Built once when the class initializes and then reused. Each lambda is tied to the
     * destination passed last.
     */
    public static final b_2 pulseLambda =
            new b_2(false, 2110716319, NavDestinations.MenuScreen);

    public static final b_2 bounceLambda =
            new b_2(false, 628689864, NavDestinations.CartScreen);

    public static final b_2 spinLambda =
            new b_2(false, -357892825, NavDestinations.WebPage);
}
