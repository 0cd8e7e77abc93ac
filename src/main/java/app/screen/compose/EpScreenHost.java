/*
 * Hosts a screen in Compose: derives tablet, landscape and dark-theme flags, remembers each in its
 * own group, and bundles them into an EpScreenState. That state is provided through
 * screenStateLocal around the given content. Afterwards the restart scope, when present, gets a
 * callback that calls EpScreen again.
 */
package app.screen.compose;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui.common2.ComposeUiUtils;

import composition.b0_2;
import composition.d2_2;
import composition.l_2;
import composition.m1_2;
import composition.m_2;
import composition.q_2;
import composition.x_2;

import j1.b_2;
import j1.c_2;

import app.catalog.flow.s_2;

public abstract class EpScreenHost {
    /**
     * Composition local carrying EpScreenState to nested content; its default comes from the
     * factory built below.
     */
    public static final b0_2 screenStateLocal;

    static {
        s_2 defaultFactory = new s_2(8);
        screenStateLocal = new b0_2(defaultFactory);
    }

    public static final void EpScreen(b_2 composableLambda, m_2 composer, int i) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.W(1440578679);
        // Flags whose low two bits are 2 together with a true B() take the skip branch without
        // reading the configuration.
        if ((i & 3) == 2 && composerImpl.B()) {
            composerImpl.O();
        } else {
            Configuration configuration = (Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.a);
            composerImpl.U(5004770);
            boolean changed = composerImpl.f((Object) configuration);
            // The value from K() is recomputed and written back with e0 when f reports a changed
            // configuration, or when it is still the l_2.b value.
            Object tablet = composerImpl.K();
            m1_2 empty = l_2.b;
            // Screens at least 840dp wide are treated as tablets.
            if (changed) {
                // Example: screenWidthDp 600 stores false, 900 stores true.
                tablet = Boolean.valueOf(configuration.screenWidthDp >= 840);
                composerImpl.e0(tablet);
            } else {
                m_2.Companion.getClass();
                if (tablet == empty) {
                    tablet = Boolean.valueOf(configuration.screenWidthDp >= 840);
                    composerImpl.e0(tablet);
                }
            }
            boolean isTablet = ((Boolean) tablet).booleanValue();
            composerImpl.p(false);
            composerImpl.U(5004770);
            boolean changed2 = composerImpl.f((Object) configuration);
            Object landscape = composerImpl.K();
            // Orientation value 2 is landscape.
            if (changed2) {
                landscape = Boolean.valueOf(configuration.orientation == 2);
                composerImpl.e0(landscape);
            } else {
                m_2.Companion.getClass();
                if (landscape == empty) {
                    landscape = Boolean.valueOf(configuration.orientation == 2);
                    composerImpl.e0(landscape);
                }
            }
            boolean isLandscape = ((Boolean) landscape).booleanValue();
            composerImpl.p(false);
            boolean isDarkTheme = ComposeUiUtils.isDarkTheme(composerImpl);
            composerImpl.U(-1746271574);
            // The non-short-circuit operator makes all three g calls run every time, even after
            // one reports a change.
            boolean stateChanged = composerImpl.g(isTablet) | composerImpl.g(isLandscape) | composerImpl.g(isDarkTheme);
            Object state = composerImpl.K();
            if (stateChanged) {
                // A new state is built only when a flag changed, so content reading the local
                // otherwise gets the stored instance.
                state = new EpScreenState(isTablet, isLandscape, isDarkTheme);
                composerImpl.e0(state);
            } else {
                m_2.Companion.getClass();
                if (state == empty) {
                    state = new EpScreenState(isTablet, isLandscape, isDarkTheme);
                    composerImpl.e0(state);
                }
            }
            composerImpl.p(false);
            EpScreenState epScreenState = (EpScreenState) state;
            b0_2 compositionLocal = screenStateLocal;
            x_2.a(compositionLocal.a(epScreenState), c_2.d(-386473673, new ContentLambda(composableLambda, 0), composerImpl), composerImpl, 56);
        }
        // Registered after both branches, so a recomposition re-enters EpScreen with the same
        // content.
        d2_2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new ScreenContentLambda(composableLambda, i, 0);
        }
    }
}
