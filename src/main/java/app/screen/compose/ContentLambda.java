package app.screen.compose;

import composition.m_2;
import composition.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import j1.b_2;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final b_2 content;

    /**
     * The mode picks the branch; modes 0, 1 and 2 behave identically.
     */
    public ContentLambda(b_2 composableLambda, int i) {
        this.mode = i;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composerImpl;
        q_2 composerImpl2;
        q_2 composerImpl3;
        q_2 composerImpl4;
        switch (this.mode) {
            case 0:
                m_2 composer = (m_2) obj;
                // When the low two bits of the flags equal 2 and B() reports true, O() is called
                // and content is not invoked.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    composerImpl4 = (q_2) composer;
                    if (composerImpl4.B()) {
                        composerImpl4.O();
                        return Unit.INSTANCE;
                    }
                }
                // Content is always invoked with 0 as its flags argument.
                this.content.invoke(composer, 0);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    composerImpl3 = (q_2) composer2;
                    if (composerImpl3.B()) {
                        composerImpl3.O();
                        return Unit.INSTANCE;
                    }
                }
                this.content.invoke(composer2, 0);
                return Unit.INSTANCE;
            case 2:
                m_2 composer3 = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    composerImpl2 = (q_2) composer3;
                    if (composerImpl2.B()) {
                        composerImpl2.O();
                        return Unit.INSTANCE;
                    }
                }
                this.content.invoke(composer3, 0);
                return Unit.INSTANCE;
            default:
                m_2 composer4 = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    composerImpl = (q_2) composer4;
                    if (composerImpl.B()) {
                        composerImpl.O();
                        return Unit.INSTANCE;
                    }
                }
                b_2 composableLambda = this.content;
                // Only this branch tolerates null content; the other branches would throw
                // NullPointerException on invoke.
                if (composableLambda == null) {
                    return Unit.INSTANCE;
                }
                composableLambda.invoke(composer4, 0);
                return Unit.INSTANCE;
        }
    }
}
