package app.ui.compose;

/**
 * Created once when the class loads and shared, wrapping circleDownIconLambda.
 */
public abstract class CircleDownIconHolder {
    public static final j1.b_2 content = new j1.b_2(false, 804100394, IconContentLambda.circleDownIconLambda);
}
