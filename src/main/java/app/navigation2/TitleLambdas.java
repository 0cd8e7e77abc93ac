package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class TitleLambdas {

    /**
     * Created once at class load and shared by every caller.
     */
    public static final b_2 titleLambda =
            new b_2(false, -730323632, NavDestinations.NewsDetail);

    public static final b_2 subtitleLambda =
            new b_2(false, -1249615919, NavDestinations.VideoPlayer);
}
