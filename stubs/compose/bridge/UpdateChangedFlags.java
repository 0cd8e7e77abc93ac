// Bridge for androidx.compose.runtime.updateChangedFlags(flags): published API that Kotlin outside the runtime cannot call; Java can.
package compose.bridge;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class UpdateChangedFlags {
    private UpdateChangedFlags() {
    }

    /** The $changed flags a restarted composable passes on, as the compiler's restart lambdas compute them. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
