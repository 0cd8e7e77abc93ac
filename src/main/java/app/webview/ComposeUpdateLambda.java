/*
 * Captures every argument of WebViewScreenKt.webContent so the call can be repeated. invoke takes
 * the Composer from its first argument and ignores the second. It then calls webContent with the
 * stored values, with changed ORed with 1 and run through updateChangedFlags, and with
 * defaultFlags passed unchanged.
 */
package app.webview;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda implements Function2 {
    public final Function0 onAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final int changed;
    public final int defaultFlags;
    public final boolean firstFlag;
    public final Integer number;
    public final String firstText;
    public final String secondText;
    public final boolean secondFlag;

    /**
     * The parameters are positional. function1 goes to firstCallback, function0 to onAction and
     * function12 to secondCallback, and invoke hands them to webContent in that same order.
     * Reordering either side silently swaps the callbacks, since both Function1 slots accept the
     * same type.
     */
    public ComposeUpdateLambda(String str, String str2, Integer num, boolean z, boolean z2, Function1 function1, Function0 function0, Function1 function12, int i, int i2) {
        this.firstText = str;
        this.secondText = str2;
        this.number = num;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstCallback = function1;
        this.onAction = function0;
        this.secondCallback = function12;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        String str = this.firstText;
        String str2 = this.secondText;
        Integer num = this.number;
        boolean z = this.firstFlag;
        boolean z2 = this.secondFlag;
        Function1 function1 = this.firstCallback;
        Function0 function0 = this.onAction;
        Function1 function12 = this.secondCallback;
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Unlike changed, defaultFlags is forwarded with no bit added and no updateChangedFlags
        // call.
        int i2 = this.defaultFlags;
        WebViewScreenKt.webContent(str, str2, num, z, z2, function1, function0, function12, composer, updated, i2);
        return Unit.INSTANCE;
    }
}
