/*
 * Two composable effects find the fragment activity behind the local Context and pass it, with a
 * callback, to a q0_2 function; each reuses the callback K() returns unless a key changed. After
 * either path, each stores a DispatchLambda carrying changed in field d of the object t() returns,
 * when that object is not null. A helper also interleaves the characters of two strings.
 */
package app.search;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.n0_2;
import androidx.lifecycle.y_2;

import app.ads5.CapturingFunction1;
import app.alerts.ui.DispatchLambda;
import app.news.ui.AppUiUtils;
import app.ui6.ScreenEffectFunction;
import composition.Composer;
import composition.ComposerImpl;
import composition.d2_2;
import composition.l_2;
import composition.q0_2;

import kotlin.jvm.functions.Function1;

public abstract class SearchComposables {
    public static final int DEFAULT_KEY = 0;

    public static final void ProvideLifecycleEffect(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(-2047269037);
        // When changed is 0 and B() returns true, O() is called instead of the body; any nonzero
        // changed value always runs the body.
        if (changed == 0 && composerImpl.B()) {
            composerImpl.O();
        } else {
            n0_2 activity = AppUiUtils.findFragmentActivity((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
            y_2 y_2Var = (y_2) composerImpl.k(v5.e_2.a);
            composerImpl.U(-1633490746);
            // The | operator, not ||, makes h() run for both keys every time. The callback is
            // rebuilt only when one of them reports a change or K() returned l_2.b; otherwise the
            // stored instance is reused.
            boolean keysChanged = composerImpl.h(activity) | composerImpl.h(y_2Var);
            Object remembered = composerImpl.K();
            if (keysChanged || remembered == l_2.b) {
                // The new CapturingFunction1 holds both y_2Var and activity and is handed to e0
                // before it is used.
                remembered = new CapturingFunction1(5, y_2Var, activity);
                composerImpl.e0(remembered);
            }
            Function1 effect = (Function1) remembered;
            composerImpl.p(false);
            q0_2.a(activity, y_2Var, effect, composerImpl);
        }
        d2_2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new DispatchLambda(changed, 8);
        }
    }

    public static final void ProvideContextEffect(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(-1979449920);
        // Same skip rule as ProvideLifecycleEffect, but activity is the only key.
        if (changed == 0 && composerImpl.B()) {
            composerImpl.O();
        } else {
            n0_2 activity = AppUiUtils.findFragmentActivity((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
            composerImpl.U(5004770);
            boolean keyChanged = composerImpl.h(activity);
            Object remembered = composerImpl.K();
            if (keyChanged || remembered == l_2.b) {
                // The rebuilt callback is a ScreenEffectFunction over activity, created with 0.
                remembered = new ScreenEffectFunction(activity, 0);
                composerImpl.e0(remembered);
            }
            Function1 effect = (Function1) remembered;
            composerImpl.p(false);
            q0_2.b(activity, effect, composerImpl);
        }
        d2_2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new DispatchLambda(changed, 7);
        }
    }

    // Alternates characters of both strings; the first may be at most one character longer.
    public static String interleave(String separator, String str) {
        // length is the first length minus the second: "abc" and "xy" give 1 and produce "axbyc",
        // "ab" and "xyz" give -1 and throw, and two empty strings give 0 and return "".
        int length = separator.length() - str.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        // The capacity is the sum of both lengths, which is exactly the length of the result.
        StringBuilder sb = new StringBuilder(str.length() + separator.length());
        for (int i = 0; i < separator.length(); i++) {
            sb.append(separator.charAt(i));
            // This guard handles the last step when the first string is one longer: for "abc" and
            // "xy", i of 2 appends only 'c'.
            if (str.length() > i) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }
}
