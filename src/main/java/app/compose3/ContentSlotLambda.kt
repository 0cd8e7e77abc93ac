/*
 * Serves as one function object with two behaviours picked at construction: kind 0 measures two
 * keyed slots and returns a layout, kind 1 recomposes FollowButton. In kind 0 the "maxContent"
 * slot, rendered by ScreenContentRenderer, is measured first. Its b and c then bound the "content"
 * slot, rendered by FollowButtonContent, and are passed as the first two arguments of p0. The
 * content's measured result is wrapped in a PlacementLambda.
 */
package app.compose3

import app.support.ScreenContentRenderer
import app.follow.FollowButton
import app.layout.PlacementLambda
import composition.m_2
import composition.x_2
import app.functional.o0_2
import app.functional.q1_2
import app.callbacks4.f_2
import app.callbacks4.g_2

// kind 0 — измерение SubcomposeLayout, kind 1 — перезапуск FollowButton
internal class ContentSlotLambda : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: the (onClick, enabled) one gives 0 and the (enabled, changed,
     * onClick) one gives 1. invoke treats every value except 0 as the recompose case.
     */
    val kind: Int
    val onClick: () -> Unit
    val enabled: Boolean

    constructor(onClick: () -> Unit, enabled: Boolean) {
        kind = 0
        this.onClick = onClick
        this.enabled = enabled
    }

    constructor(enabled: Boolean, changed: Int, onClick: () -> Unit) {
        kind = 1
        this.enabled = enabled
        this.onClick = onClick
    }

    /**
     * The casts throw ClassCastException if the arguments don't match the types the kind expects.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val measurables = p1 as q1_2
                val constraints = p2 as l3.b_2
                val onClick = this.onClick
                // Композируемая лямбда для расчёта «желанного» (неограниченного) размера кнопки
                val maxContent = (f_2.u0(
                    measurables.j(
                        "maxContent",
                        j1.b_2(true, 1416910149, ScreenContentRenderer(onClick, 8))
                    )
                ) as o0_2).N(constraints.a)
                val content = f_2.u0(
                    measurables.j("content", j1.b_2(true, 449042256, FollowButtonContent(enabled, onClick)))
                ) as o0_2
                val placeable = content.N(
                    l3.b_2.b(constraints.a, maxContent.b, 0, maxContent.c, 0, 10)
                )
                // Измеряем композиты и возвращаем нужные размеры
                return measurables.p0(
                    maxContent.b,
                    maxContent.c,
                    g_2.b,
                    PlacementLambda(placeable, 2)
                )
            }
            else -> {
                // In this case p1 must be the composer and p2 is ignored.
                val composer = p1 as m_2
                FollowButton(enabled, onClick, composer, x_2.J(1))
                return Unit
            }
        }
    }
}
