package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instance.
 */
public abstract class WobbleLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 wobbleLambda =
            new b_2(false, 914071781, NavDestinations.MessagesScreen);
}
