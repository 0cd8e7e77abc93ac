package app.screens

/** [base] and [segment] joined by one "/" (an empty side leaves the other as it is). */
fun joinPathSegments(base: String, segment: String): String = when {
    segment.isEmpty() -> base
    base.isEmpty() -> segment
    else -> base.trimEnd('/') + "/" + segment.trimStart('/')
}
