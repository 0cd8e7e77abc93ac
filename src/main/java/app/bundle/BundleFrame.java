/*
 * Pairs a value with a text tag and renders them as "[tag, SimpleClassName]" for frame dumps and
 * for toString.
 */
package app.bundle;

public final class BundleFrame {

    public final Object value;
    public final String tag;

    public BundleFrame(
        Object value,
        String tag
    ) {
        this.value = value;
        this.tag = tag;
    }

    /**
     * Requires a non-null value, since getClass is called on it.
     */
    public final String describe() {
        return "["
            + tag
            + ", "
            + ClassNames.simpleName(value.getClass())
            + "]";
    }

    @Override
    public final String toString() {
        return describe();
    }
}
