/*
 * Builds two static ComposableLambda instances once, at class load. Each wraps an IdArgsSupplier
 * content constant together with its own fixed numeric key and a false flag.
 */
package composition;

import composables.ComposableLambda;

public abstract class VideoArgsSupplier {
    public static final ComposableLambda LAMBDA_A;
    public static final ComposableLambda LAMBDA_B;

    static {
        IdArgsSupplier primaryContent = IdArgsSupplier.PRIMARY_CONTENT;
        LAMBDA_A = new ComposableLambda(false, 954879418, primaryContent);
        IdArgsSupplier secondaryContent = IdArgsSupplier.SECONDARY_CONTENT;
        LAMBDA_B = new ComposableLambda(false, 1918065384, secondaryContent);
    }
}
