/*
 * Known rel values. Unknown carries no string and is the fallback for every other value.
 */
package com.evsanor.dravino.android.core.layout

enum class RelatedLinkRelation(val value: String?) {
    Continuation("continuation"),
    Unknown(null)
}
