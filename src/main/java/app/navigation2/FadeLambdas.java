package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class FadeLambdas {

    /**
     * Static, so each lambda is created once and the same instance is reused on every composition.
     */
    public static final b_2 fadeInLambda =
            new b_2(false, -1397370435, NavDestinations.HomeScreen);

    public static final b_2 fadeOutLambda =
            new b_2(false, 423556774, NavDestinations.SettingsScreen);
}
