package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instance.
 */
public abstract class BlinkLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 blinkLambda =
            new b_2(false, 1021717533, NavDestinations.CategoriesScreen);
}
