package app.store

import app.proto.IconContent

/**
 * Wraps a [ViewTarget] so that equality and hashing depend only on the target.
 */
internal data class TargetWrapper(
    val target: ViewTarget
) : IconContent(0)
