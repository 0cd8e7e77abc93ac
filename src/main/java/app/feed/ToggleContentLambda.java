/*
 * Two nested composable lambdas chosen by kind. Any kind other than 0 calls u6_2.a with a value
 * read from the composer through k0_2.a and passes a kind-0 copy of itself as the content. Kind 0
 * reads the Boolean held in valueState and invokes content with it.
 */
package app.feed;

import composition.m_2;
import composition.q_2;
import composition.s3_2;

import j1.b_2;
import j1.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x0.h0_2;
import x0.k0_2;
import x0.u6_2;

public final class ToggleContentLambda implements Function2 {
    public final int kind;
    public final b_2 content;
    public final s3_2 valueState;

    public ToggleContentLambda(b_2 composableLambda, s3_2 state, int kind) {
        this.kind = kind;
        this.content = composableLambda;
        this.valueState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                m_2 composer = (m_2) composerArg;
                // When the low two bits equal 2 and B() is true, only O() runs; otherwise the
                // state is read.
                if ((((Number) changedArg).intValue() & 3) == 2 && ((q_2) composer).B()) {
                    ((q_2) composer).O();
                } else {
                    Boolean bool = (Boolean) this.valueState.getValue();
                    bool.booleanValue();
                    // The state is read on each such call, so content always receives the latest
                    // Boolean, passed with a changed value of 0.
                    this.content.invoke(bool, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                m_2 composer2 = (m_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((q_2) composer2).B()) {
                    ((q_2) composer2).O();
                } else {
                    u6_2.a(null, null, ((h0_2) ((q_2) composer2).k(k0_2.a)).p, 0L, 0.0f, 0.0f, c_2.d(643772569, new ToggleContentLambda(this.content, this.valueState, 0), composer2), composer2, 12582912, 123);
                }
                return Unit.INSTANCE;
        }
    }
}
