package app.feed;

import androidx.compose.runtime.Composer;

import bitflags.n0_2;

import kotlin.jvm.functions.Function2;

public final class EmptyStateLambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final EmptyStateLambda INSTANCE = new EmptyStateLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-647248905);
        // Each call returns a new n0_2, created between U(-647248905) and p(false).
        n0_2 result = new n0_2();
        composerImpl.endReplaceGroup();
        return result;
    }
}
