package app.bundle;

public final class NestedBundlerException extends BundleTraceException {
    /**
     * The parent constructor appends the stack's frame dump to the message.
     */
    public NestedBundlerException(String str, BundleStack stack) {
        super(str, stack);
    }
}
