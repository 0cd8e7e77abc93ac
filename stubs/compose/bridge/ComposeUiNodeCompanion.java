// Bridge for androidx.compose.ui.node.ComposeUiNode.Companion (Constructor, SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash, SetModifier): published API that Kotlin outside Compose cannot name; Java can.
package compose.bridge;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@SuppressWarnings("rawtypes")
public final class ComposeUiNodeCompanion {
    private ComposeUiNodeCompanion() {
    }

    public static Function0 getConstructor() {
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function2 getSetMeasurePolicy() {
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2 getSetResolvedCompositionLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2 getSetCompositeKeyHash() {
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static Function2 getSetModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }
}
