package app.ui.compose;

public abstract class CloseIconHolder {
    /**
     * Created once when the class loads and shared, wrapping closeIconLambda.
     */
    public static final j1.b_2 content = new j1.b_2(false, -1011507313, IconContentLambda.closeIconLambda);
}
