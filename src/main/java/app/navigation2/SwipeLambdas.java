package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class SwipeLambdas {

    /**
     * Created once at class load; callers share these instances.
     */
    public static final b_2 swipeLambda =
            new b_2(false, -773585103, NavDestinations.ProfileScreen);

    public static final b_2 dismissLambda =
            new b_2(false, -1804149542, NavDestinations.SearchScreen);
}
