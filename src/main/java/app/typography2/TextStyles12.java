/*
 * Holds a static composition local whose default value comes from MessageSupplier(12) and is used
 * wherever no provider supplies one.
 */
package app.typography2;

import app.catalog.flow.MessageSupplier;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class TextStyles12 {

    public static final ProvidableCompositionLocal style = CompositionLocalKt.staticCompositionLocalOf(new MessageSupplier(12));
}
