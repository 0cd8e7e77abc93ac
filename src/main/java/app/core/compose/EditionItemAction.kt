package app.core.compose

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import composition.l1_2
import com.jalrevex.jalrevex.R
import app.content.model2.TabViewEntity
import imagepainter.h_2
import s2.n_2
import s2.w_2
import u1.f0_2

class EditionItemAction(
    val kind: Int,
    val target: Any,
    val label: Any,
    val flag: Boolean
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any) {
        when (kind) {
            0 -> { // ActionItem semantics
                // Only a selected item or the "pdf" edition gets a description. The cast is never
                // reached when flag is true.
                if (flag || (target as TabViewEntity).section == "pdf") {
                    // For example, label "Portada" with flag true becomes "Portada, seleccionado".
                    val targetDesc = if (flag) "${label as String}, seleccionado" else label as String
                    w_2.e(input as n_2, targetDesc)
                }
            }
            else -> { // Success callback
                val state = input as h_2
                (target as l1_2<Any?>).value = Pair(f0_2(f0_2.j), R.drawable.empty)
                // The Pair above is written whatever flag is; only the ratio update depends on
                // flag.
                if (!flag) return
                val size = state.a.h()
                val ratio = runCatching {
                    t1.j_2.d(size) / t1.j_2.b(size)
                }
                val mutableFloat = label as ParcelableSnapshotMutableFloatState
                // If either ratio call throws, the float keeps its previous value instead of
                // failing the callback.
                mutableFloat.floatValue = if (ratio.exceptionOrNull() != null) mutableFloat.floatValue else ratio.getOrThrow()
            }
        }
    }
}
