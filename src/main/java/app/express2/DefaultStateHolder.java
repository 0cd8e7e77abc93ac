package app.express2;

/**
 * The default state is built once at class load and shared by everyone who reads it.
 */
public abstract class DefaultStateHolder {
    public static final j1.b_2 defaultState;

    static {
        ExpressDetailContent expressContent = ExpressDetailContent.DEFAULT;
        defaultState = new j1.b_2(false, 490922524, expressContent);
    }
}
