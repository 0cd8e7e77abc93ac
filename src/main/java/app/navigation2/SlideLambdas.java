package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class SlideLambdas {

    /**
     * Each field is built once at class load and bound to the destination given as the third
     * argument.
     */
    public static final b_2 slideLeftLambda =
            new b_2(false, -610536133, NavDestinations.LoginScreen);

    public static final b_2 slideRightLambda =
            new b_2(false, -76531534, NavDestinations.FillSpacer);

    public static final b_2 slideUpLambda =
            new b_2(false, 1820447924, NavDestinations.OnboardingScreen);
}
