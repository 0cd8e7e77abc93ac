package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class RippleLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 rippleLambda =
            new b_2(false, 265083382, NavDestinations.ExploreScreen);

    public static final b_2 hoverLambda =
            new b_2(false, -853887059, NavDestinations.CheckoutScreen);
}
