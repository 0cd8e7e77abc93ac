/*
 * Re-runs one of three composables with stored arguments when called with a Composer and an
 * Integer. kind 0 calls closeTopBar, kind 1 calls EditionDropdown, and any other value calls
 * ViewBioButton. Each branch passes text, onClick and the stored changed flags adjusted by
 * updateChangedFlags.
 */
package app.webview;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.screens.ScreenComponents;
import app.category2.CategoryPickerKt;

public final class ActionLambda implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String text;
    public final Function0 onClick;
    /**
     * These are the flags captured at construction; they never change. On every call, invoke ORs
     * in 1 and runs the result through RecomposeScopeImplKt.updateChangedFlags.
     */
    public final int changed;

    public ActionLambda(String text, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;
        switch (i2) {
            case 0:
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = this.text;
                Function0 function0 = this.onClick;
                WebViewScreenKt.closeTopBar(str, function0, composer, updated);
                return Unit.INSTANCE;
            case 1:
                // Dereferencing the Integer makes a null second argument throw
                // NullPointerException. Its value is otherwise unused, and case 0 performs no such
                // dereference.
                num.getClass();
                int i4 = this.changed;
                int updated2 = RecomposeScopeImplKt.updateChangedFlags(i4 | 1);
                String str2 = this.text;
                Function0 function02 = this.onClick;
                CategoryPickerKt.EditionDropdown(str2, function02, composer, updated2);
                return Unit.INSTANCE;
            default:
                // This applies the same null dereference as case 1; the int value is discarded.
                num.intValue();
                int i6 = this.changed | 1;
                int updated3 = RecomposeScopeImplKt.updateChangedFlags(i6);
                String str3 = this.text;
                Function0 function03 = this.onClick;
                ScreenComponents.ViewBioButton(str3, function03, composer, updated3);
                return Unit.INSTANCE;
        }
    }
}
