/*
 * Stateless singleton composable lambda that returns a new n0_2, built between the composer calls
 * U(-647248905) and p(false), instead of Unit; ContentLayoutLambda passes it to c4.a.
 */
package app.feed;

import composition.m_2;
import composition.q_2;

import bitflags.n0_2;

import kotlin.jvm.functions.Function2;

public final class EmptyStateLambda implements Function2 {
    public static final EmptyStateLambda INSTANCE = new EmptyStateLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-647248905);
        n0_2 result = new n0_2();
        composerImpl.p(false);
        return result;
    }
}
