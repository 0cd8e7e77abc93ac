/*
 * A distinct subtype of the trace exception, built from a message and a stack only.
 */
package app.bundle;

public final class NestedBundlerException extends BundleTraceException {
    public NestedBundlerException(String message, BundleStack stack) {
        super(message, stack);
    }
}
