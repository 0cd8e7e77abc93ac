package app.search;

public abstract class SearchDefaults {
    /**
     * Built once and shared. Its arguments are fixed here.
     */
    public static final j1.b_2 defaultConfig = new j1.b_2(false, 613741067, FadingContentLambda.INSTANCE);
}
