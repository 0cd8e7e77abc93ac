package app.notify;

import composable.ComposableLambda;

public abstract class DefaultState {
    /**
     * Built once at class load and shared by every caller.
     */
    public static final ComposableLambda defaultState = new ComposableLambda(false, -388973819, FadingContainerLambda.INSTANCE);
}
