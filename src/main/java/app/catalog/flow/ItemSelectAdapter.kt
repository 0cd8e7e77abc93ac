/*
 * Bridges a single-argument callback to a method of its bound receiver, with kind deciding at each
 * invoke which cast and call apply.
 */
package app.catalog.flow

import app.article.NewsCoverActions
import kotlin.jvm.internal.AdaptedFunctionReference

/** One-argument bound reference: kinds 0..8 select an item by its string, any other kind adds the argument to a vector. */
class ItemSelectAdapter : AdaptedFunctionReference, (Any?) -> Any {
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Fixes arity 1 and the onItemSelect name and signature for a NewsCoverActions receiver; only
     * kind comes from the caller.
     */
    constructor(actions: NewsCoverActions, kind: Int) : super(
        1,
        actions,
        NewsCoverActions::class.java,
        "onItemSelect",
        "onItemSelect(Ljava/lang/String;Z)V",
        0,
    ) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any {
        // onItemSelect always receives false as its second argument here. An argument of the wrong
        // type for the kind fails its cast.
        when (kind) {
            in 0..8 -> (receiver as NewsCoverActions).onItemSelect(arg as String, false)
            else -> (receiver as d1.d_2<r2.k>).b(arg as r2.k)
        }
        return Unit
    }
}
