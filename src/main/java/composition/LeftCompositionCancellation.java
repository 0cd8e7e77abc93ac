/*
 * Cancellation cause used by CardRenderer and EmptyState when their scope or job leaves the
 * composition.
 */
package composition;

import androidx.compose.runtime.internal.PlatformOptimizedCancellationException;

public final class LeftCompositionCancellation extends PlatformOptimizedCancellationException {
    public LeftCompositionCancellation() {
        super("The coroutine scope left the composition");
    }
}
