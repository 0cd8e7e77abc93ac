package inputmethod;

public abstract class HandwritingHolder {
    /**
     * Created once, when this class is first loaded.
     */
    private static final DeferredRenderer Companion = new DeferredRenderer();
}
