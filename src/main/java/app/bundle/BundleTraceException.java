/*
 * Builds its message from the given message, a ", frames: " label and the stack's frame dump, so a
 * serialization failure shows the nesting path where it occurred. The second constructor also
 * keeps the causing exception.
 */
package app.bundle;

import androidx.car.app.serialization.BundlerException;

import app.di.CommonUtils;

public class BundleTraceException extends BundlerException {
    public BundleTraceException(
        final String message,
        final BundleStack stack
    ) {
        super(
            CommonUtils.builderOf(message, ", frames: ")
                .append(stack.dump())
                .toString()
        );
    }

    public BundleTraceException(
        final String message,
        final BundleStack bundleStack,
        final Exception exc
    ) {
        super(
            CommonUtils.builderOf(message, ", frames: ")
                .append(bundleStack.dump())
                .toString(),
            exc
        );
    }
}
