// Bridge for androidx.compose.ui.materializeModifier(composer, modifier): published API that Kotlin outside Compose cannot call; Java can.
package compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class MaterializeModifier {
    private MaterializeModifier() {
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
