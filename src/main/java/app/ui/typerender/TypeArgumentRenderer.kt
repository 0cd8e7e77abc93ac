/*
 * Turns a type projection or a plain type into text through the given DescriptorRendererImpl, with
 * kind 0 for projections and any other kind for types.
 */
package app.ui.typerender

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeArgumentRenderer(
    private val renderer: DescriptorRendererImpl,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val projection = p1 as TypeProjection
                // Star projections print as "*", invariant ones print the bare type, and others
                // put the variance's text and a space first, so a projection whose variance prints
                // as out reads "out String".
                return if (projection.isStarProjection) "*" else {
                    val type = projection.type
                    val str = renderer.renderType(type)
                    if (projection.projectionKind == Variance.INVARIANT) str
                    else projection.projectionKind.toString() + " " + str
                }
            }
            else -> {
                val type = p1 as KotlinType
                return renderer.renderType(type)
            }
        }
    }
}
