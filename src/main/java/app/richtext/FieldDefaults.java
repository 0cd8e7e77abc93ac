/*
 * Shared field constants: a horizontal padding of 10, and one prebuilt modifier that centres
 * content in a box and receives that padding.
 */
package app.richtext;

import app.context.Modifier;

import modifiers.BoxKt;

public abstract class FieldDefaults {

    public static final float horizontalPadding = 10;

    public static final Modifier modifier = androidx.compose.foundation.layout.a_2.n(BoxKt.boxWith(androidx.compose.ui.layout.a_2.b(Modifier.Companion, TextFieldFocusLambda.INSTANCE_SCROLL), true, BoxAlignments.Center), horizontalPadding, 0.0F, 2);
}
