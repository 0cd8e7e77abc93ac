/*
 * Wraps composable content as a two-argument Compose function taking a composer and change flags.
 * It skips the group when the flags and composer allow, otherwise it calls the content with flags
 * 0. Modes 0 to 2 behave the same way; any other mode also returns early on null content.
 */
package app.screen.compose;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentLambda implements Function2 {
    /**
     * Selects the switch branch; EpScreenHost passes 0.
     */
    public final int mode;
    public final ComposableLambda content;

    public ContentLambda(ComposableLambda composableLambda, int mode) {
        this.mode = mode;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer is skipping, the group
                // is skipped and content is not invoked.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    // Example: flags 6 gives 6 & 3 = 2, so a skipping composer jumps to the group
                    // end; flags 7 gives 3 and the content runs.
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Content receives changed flags of 0 whatever flags this call got.
                this.content.invoke(composer, 0);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                // Same skip test as mode 0; the three numbered modes differ only in their case
                // label.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                this.content.invoke(composer2, 0);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                this.content.invoke(composer3, 0);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer4.getSkipping()) {
                        composer4.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposableLambda composableLambda = this.content;
                // Only this branch returns early when content is null.
                if (composableLambda == null) {
                    return Unit.INSTANCE;
                }
                composableLambda.invoke(composer4, 0);
                return Unit.INSTANCE;
        }
    }
}
