package app.article;

import j1.b_2;

public abstract class ComposableHolder {
    /**
     * Created once when the class loads. It wraps the shared FadingContainerContent instance.
     */
    public static final b_2 composable = new b_2(false, -300393281, FadingContainerContent.INSTANCE);
}
